/*
 * Turns a ResultListener callback into two steps on an EditSelectedAction: the returned entry goes
 * to the owner's loadRows, and then the action's table regains focus.
 */
package obviza.invoicetext.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class SelectionCallbackAdapter implements ResultListener {
    
    final EditSelectedAction controller;
    
    SelectionCallbackAdapter(EditSelectedAction controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Object entry) {
        // The result must be a DataRow, or the cast throws ClassCastException before the table is
        // focused.
        this.controller.owner.loadRows((DataRow) entry);
        this.controller.table.requestFocus();
    }
    
}
