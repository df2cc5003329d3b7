/*
 * Receives the record produced by the add dialog that AddListener3 opens, and either hands it to
 * the panel's callback or reloads and focuses the panel's table.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback3 implements ResultListener {

    final AddListener3 outer;

    AddCallback3(AddListener3 outer) {

        this.outer = outer;

    }

    @Override
    public void onResult(Object source) {

        // A set callback takes precedence, and in that case the table is neither reloaded nor
        // focused.
        if (this.outer.owner.callback != null) {

            // Dictionaries for the panel's table are reloaded before the callback receives the new
            // record.
            TableDispatcher.reloadDicts(TypeListPanel.dictionaryName);

            this.outer.owner.callback.applyValue(source);

        } else {

            this.outer.owner.applyFilter((DataRow) source);

            this.outer.table.requestFocus();

        }

    }
}
