/*
 * Handles the record returned after an add in SubcategoryPanel. With a clickHandler set, the
 * dictionaries for the subcategory table reload before applyValue. Otherwise reloadWithFilter
 * rebuilds the clauses and the table gets focus.
 */
package obviza.category.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class SubAddCallback implements ResultListener {
    final SubAddListener listener;

    SubAddCallback(SubAddListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object single) {
        if (listener.owner.clickHandler != null) { // im select-mode
            TableDispatcher.reloadDicts(SubcategoryPanel.tableName);
            listener.owner.clickHandler.applyValue(single);
        } else {
            listener.owner.reloadWithFilter((DataRow) single);
            listener.table.requestFocus();
        }
    }
}
