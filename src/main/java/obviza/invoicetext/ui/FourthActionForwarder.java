/*
 * Passes each action event unchanged to the owning dialog's openOwnAddressDictionary method and
 * keeps no state of its own.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FourthActionForwarder implements ActionListener
{
	final InvoiceTypeDialog outer;


	FourthActionForwarder(InvoiceTypeDialog outer)
	{
		this.outer = outer;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		outer.openOwnAddressDictionary(e);
	}
}
