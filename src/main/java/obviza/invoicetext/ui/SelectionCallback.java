/*
 * Casts the reported result to DataRow and hands it to the host panel's applyFilter, then focuses
 * the host's focus target. Any other result type throws ClassCastException.
 */
package obviza.invoicetext.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class SelectionCallback implements ResultListener
{
	final SelectionHost outer;


	SelectionCallback(SelectionHost host)
	{
		outer = host;
	}

	@Override
	public void onResult(Object result)
	{
		DataRow selectedRow = (DataRow) result;
		outer.panel.applyFilter(selectedRow);
		outer.focusTarget.requestFocus();
	}
}
