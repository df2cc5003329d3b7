/*
 * Routes a returned result: with a table handler set, it reloads the dictionaries for the panel's
 * table and passes the value on; otherwise it refilters with the row and refocuses the table.
 */
package obviza.shelf.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class ObjectCallback implements ResultListener {

  final AddActionListener owner;

  ObjectCallback(AddActionListener listener) {
    this.owner = listener;
  }

  @Override
  public void onResult(Object o) {
    if (owner.panel.tableHandler != null) {
      TableDispatcher.reloadDicts(ShelfBrowserPanel.tableName);
      owner.panel.tableHandler.applyValue(o);
    } else {
      owner.panel.applyFilters((DataRow) o);
      owner.table.requestFocus();
    }
  }
}
