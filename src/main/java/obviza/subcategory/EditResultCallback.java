/*
 * Receives the row saved by the edit dialog, reapplies the owner's filters with it and gives
 * keyboard focus back to the table.
 */
package obviza.subcategory;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback implements ResultListener
{
    final EditActionListener parent;

    EditResultCallback(EditActionListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(Object value)
    {
        parent.owner.applyFilters((DataRow) value);
        parent.table.requestFocus();
    }
}
