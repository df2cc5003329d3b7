/*
 * Result callback that ModifyListener hands to RoleEditDialog: it casts the result to DataRow,
 * reapplies the EntryListPanel filter with it, then refocuses the table.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class ModifyCallback implements ResultListener
{
    final ModifyListener listener;


	ModifyCallback(ModifyListener listener)
    {
        this.listener = listener;
    }

    @Override
	public void onResult(Object result)
    {
        this.listener.panel.applyFilter((DataRow)result);
        this.listener.table.requestFocus();
    }
}
