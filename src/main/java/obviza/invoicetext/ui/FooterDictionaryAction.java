/*
 * Forwards every action event unchanged to the owning InvoiceTypeDialog's openFooterDictionary,
 * holding no state besides that owner reference.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FooterDictionaryAction implements ActionListener {

	final InvoiceTypeDialog owner;

	FooterDictionaryAction(InvoiceTypeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		owner.openFooterDictionary(event);
	}
}
