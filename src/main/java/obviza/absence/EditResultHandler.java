/*
 * After a BookingDialog opened for editing returns, rebuilds the panel's filter, reloads the table
 * and refocuses it.
 */
package obviza.absence;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultHandler implements ResultListener {
  final EditActionListener parent;
  EditResultHandler(EditActionListener parent) {this.parent=parent;}
  @Override
  public void onResult(Object item) {
    parent.panel.refreshFilter((DataRow)item);
    parent.table.requestFocus();
  }
}
