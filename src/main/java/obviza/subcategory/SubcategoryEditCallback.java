/*
 * Receives the row saved by the edit dialog, reruns the panel's filters through applyFilter and
 * returns keyboard focus to the table.
 */
package obviza.subcategory;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class SubcategoryEditCallback implements ResultListener
{
    final SubcategoryEditListener parent;

    SubcategoryEditCallback(SubcategoryEditListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(Object input)
    {
        parent.owner.applyFilter((DataRow) input);
        parent.table.requestFocus();
    }
}
