/*
 * Receives the entry saved by the add dialog. If the owner has a handler, the dictionaries for the
 * table name are reloaded first and then the value goes to the handler. Otherwise the owner
 * reapplies its filters and the table regains focus.
 */
package obviza.subcategory;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddResultCallback implements ResultListener
{
    final AddActionListener parent;

    AddResultCallback(AddActionListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(Object value)
    {
        if (parent.owner.handler != null)
        {
            TableDispatcher.reloadDicts(RecordPanel.tableName);
            parent.owner.handler.applyValue(value);
        }
        else
        {
            parent.owner.applyFilters((DataRow) value);
            parent.table.requestFocus();
        }
    }
}
