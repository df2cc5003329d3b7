/*
 * Completes the DesignationDialog edit flow. It refilters the list from the current text and
 * focuses the table again; the result must be a DataRow, or the cast fails.
 */
package obviza.invoice.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class ModifyCallback implements ResultListener {

    final ModifyListener parent;

    ModifyCallback(ModifyListener parent){
        this.parent=parent;
    }

    @Override
    public void  onResult(Object value){
        
        DataRow row=(DataRow)value;

        parent.panel.applyFilter(row);
                
        parent.table.requestFocus();

    }

}
