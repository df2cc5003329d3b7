/*
 * Handles the limit dialog's result. It calls the owning panel's refreshRows with null and -1,
 * then gives keyboard focus back to the table.
 */
package obviza.invoicetext.ui;

import obviza.ui2.ResultListener;

class DialogCloseCallback implements ResultListener
{
	final OpenDialogListener outer;


	DialogCloseCallback(OpenDialogListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onResult(Object result)
	{
		outer.tableOwner.refreshRows(null, -1);
		outer.table.requestFocus();
	}
}
