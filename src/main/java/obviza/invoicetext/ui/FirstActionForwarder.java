/*
 * Passes each action event unchanged to the owning dialog's openOrderWayDictionary method and
 * keeps no state of its own.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionForwarder implements ActionListener
{
	final InvoiceTypeDialog outer;


	FirstActionForwarder(InvoiceTypeDialog outer)
	{
		this.outer = outer;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		outer.openOrderWayDictionary(e);
	}
}
