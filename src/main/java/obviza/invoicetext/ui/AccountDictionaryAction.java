/*
 * Forwards every action event unchanged to the owning InvoiceTypeDialog's openAccountDictionary,
 * holding no state besides that owner reference.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountDictionaryAction implements ActionListener {

	final InvoiceTypeDialog owner;

	AccountDictionaryAction(InvoiceTypeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		owner.openAccountDictionary(event);
	}
}
