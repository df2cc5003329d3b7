/*
 * Receives the row produced by the add dialog. If the panel has a pick listener, the dictionary is
 * reloaded and the row goes to that listener. Otherwise the list is reloaded through applyFilter
 * and focus returns to the table.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddResultCallback implements ResultListener {
    final AddActionListener parent;

    AddResultCallback(AddActionListener parent){
        this.parent = parent;
    }

    @Override
    public void onResult(Object o) {
        if(parent.panel.pickListener != null){
            TableDispatcher.reloadDicts(RolePanel.dictionaryName);
            parent.panel.pickListener.applyValue(o);
            return;
        }
        parent.panel.applyFilter((DataRow)o);
        parent.table.requestFocus();
    }
}
