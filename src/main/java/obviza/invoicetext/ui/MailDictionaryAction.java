/*
 * Forwards every action event unchanged to the owning InvoiceTypeDialog's openMailDictionary,
 * holding no state besides that owner reference.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MailDictionaryAction implements ActionListener {

	final InvoiceTypeDialog owner;

	MailDictionaryAction(InvoiceTypeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		owner.openMailDictionary(event);
	}
}
