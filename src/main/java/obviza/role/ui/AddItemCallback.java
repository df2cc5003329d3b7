/*
 * Handles the result of the add dialog opened from a TypeEditorPanel. With a table handler set, it
 * reloads the dictionaries and passes the row on; otherwise it re-filters and refocuses the table.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddItemCallback implements ResultListener {

    final AddItemListener parent;

    AddItemCallback(AddItemListener owner) {
      this.parent = owner;
    }

    @Override
    public void onResult(Object input) {
      if (parent.panel.tableHandler != null) {
        TableDispatcher.reloadDicts(TypeEditorPanel.tableName);
        parent.panel.tableHandler.applyValue(input);
      } else {
        parent.panel.applyFilter((DataRow) input);
        parent.table.requestFocus();
       } /*endif*/
    }
  }
