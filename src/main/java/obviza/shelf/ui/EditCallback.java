/*
 * Receives the row saved by the edit dialog, reloads the list with the current filter text and
 * refocuses the table.
 */
package obviza.shelf.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {
  final EditAction editAction;

  EditCallback(EditAction editAction) {
    this.editAction = editAction;
  }

  @Override
  public void onResult(Object house) {
    editAction.panel.applyFilter((DataRow) house);
    editAction.table.requestFocus();
  }
}
