/*
 * Receives the row saved by the add dialog. With an action handler set, it reloads dictionaries
 * for the shelf table and passes the row on; otherwise it reloads the list and refocuses the
 * table.
 */
package obviza.shelf.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {
  final AddAction parent;

  AddCallback(AddAction parent) {
    this.parent = parent;
  }

  @Override
  public void onResult(Object householdObject) {
    if (parent.panel.actionHandler != null) {
      TableDispatcher.reloadDicts(ObjectListPanel.shelfName);
      parent.panel.actionHandler.
        applyValue(householdObject);
    } else {
      parent.panel.applyFilter((DataRow) householdObject);
      parent.table.requestFocus();
    }
  }
}
