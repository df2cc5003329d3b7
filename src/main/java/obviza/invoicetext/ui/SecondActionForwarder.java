/*
 * Passes each action event unchanged to the owning dialog's openHtmlTemplateDictionary method and
 * keeps no state of its own.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionForwarder implements ActionListener
{
	final InvoiceTypeDialog outer;


	SecondActionForwarder(InvoiceTypeDialog outer)
	{
		this.outer = outer;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		outer.openHtmlTemplateDictionary(e);
	}
}
