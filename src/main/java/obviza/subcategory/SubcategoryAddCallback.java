/*
 * Receives the entry returned by a SubcategoryPanel's add dialog. If a rowListener is set, the
 * dictionaries for dictName are reloaded before the value goes to its applyValue. If not, the
 * panel rebuilds its filters and reloads, and the table regains focus.
 */
package obviza.subcategory;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class SubcategoryAddCallback implements ResultListener
{
    final SubcategoryAddListener parent;

    SubcategoryAddCallback(SubcategoryAddListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(Object input)
    {
        if (parent.owner.rowListener != null)
        {
            TableDispatcher.reloadDicts(SubcategoryPanel.dictName);
            parent.owner.rowListener.applyValue(input);
        }
        else
        {
            parent.owner.applyFilter((DataRow) input);
            parent.table.requestFocus();
        }
    }
}
