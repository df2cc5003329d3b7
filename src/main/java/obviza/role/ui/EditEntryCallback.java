/*
 * Handles the result of the ItemEditDialog opened by EditEntryListener. It re-applies the
 * TypeEditorPanel filter with the edited row and returns focus to the table.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditEntryCallback implements ResultListener {

    final EditEntryListener parent;

    EditEntryCallback(EditEntryListener owner) {
      this.parent = owner;
    }

    @Override
    public void onResult(Object input) {
          parent.panel.applyFilter((DataRow) input);
          parent.table.requestFocus();
    }
  }
