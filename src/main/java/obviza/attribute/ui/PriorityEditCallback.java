/*
 * After the edit dialog returns, reloads the ItemPanel through reloadWith, keeping the filter
 * field's text, and puts focus back on the table.
 */
package obviza.attribute.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class PriorityEditCallback implements ResultListener {

    final PriorityEditAction owner;

    PriorityEditCallback(PriorityEditAction owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        owner.panel.reloadWith((DataRow) result);
        owner.table.requestFocus();
    }
}
