/*
 * Ignores the dialog's value, reloads with a limit of -1 while keeping the stored text filters,
 * then focuses the table.
 */
package obviza.role.ui;

import obviza.ui2.ResultListener;

class InfoResultHandler implements ResultListener {
  final InfoButtonListener listener;

  InfoResultHandler(InfoButtonListener aThis) {
    listener = aThis;
  }

  @Override
  public void onResult(Object value) {
    listener.dictionaryPanel.reloadRows(null, -1);
    listener.table.requestFocus();
  }
}
