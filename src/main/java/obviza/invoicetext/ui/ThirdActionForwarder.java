/*
 * Passes each action event unchanged to the owning dialog's openLogoDictionary method and keeps no
 * state of its own.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdActionForwarder implements ActionListener
{
	final InvoiceTypeDialog outer;


	ThirdActionForwarder(InvoiceTypeDialog outer)
	{
		this.outer = outer;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		outer.openLogoDictionary(e);
	}
}
