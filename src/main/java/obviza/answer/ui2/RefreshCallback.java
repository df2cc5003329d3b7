/*
 * Handles the limit dialog's result by reloading the panel's rows with a fetch count of -1 and
 * returning focus to the table.
 */
package obviza.answer.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class RefreshCallback implements ResultListener {
	final ShowSelectionDialogListener parent;
	
	RefreshCallback(final ShowSelectionDialogListener parent) {
		this.parent = parent;
	}
	
    @Override
    public void onResult(Object rowLimit) {
    	parent.owner.loadRows((DataRow)null, -1);
	    parent.table.requestFocus();
	}
}
