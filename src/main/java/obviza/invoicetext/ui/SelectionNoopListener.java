/*
 * Registered as a list selection listener for the dialog, but valueChanged ignores every event and
 * holds no state.
 */
package obviza.invoicetext.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionNoopListener implements ListSelectionListener
{
	final InvoiceTypeDialog outer;


	SelectionNoopListener(InvoiceTypeDialog outer)
	{
		this.outer = outer;
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
	}
}
