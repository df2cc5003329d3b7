/*
 * Receives the row saved in the add dialog. When the panel has a handler, it calls
 * TableDispatcher.reloadDicts for dictionaryKey and passes the row to the handler; otherwise it
 * refilters the table and gives it focus again.
 */
package obviza.category.ui2;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {
    final AddButtonListener parent;
    
    AddCallback(AddButtonListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onResult(Object result) {
        if (parent.panel.handler != null) {
            TableDispatcher.reloadDicts(SubcategoryPanel.dictionaryKey);
            parent.panel.handler.applyValue(result);
        } else {
            parent.panel.applyFilters((DataRow) result);
            parent.table.requestFocus();
        }
        
    }
}
