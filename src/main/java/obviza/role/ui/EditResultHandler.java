/*
 * After the edit dialog returns, refilters the panel's list with the returned record and gives the
 * table focus.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultHandler implements ResultListener {
  final EditButtonListener listener;

  EditResultHandler(EditButtonListener aThis) {
    listener = aThis;
  }

  @Override
  public void onResult(Object value) {
    listener.dictionaryPanel.applyFilter((DataRow) value);
    listener.table.requestFocus();
  }
}
