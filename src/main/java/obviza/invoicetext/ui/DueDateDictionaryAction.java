/*
 * Forwards every action event unchanged to the owning InvoiceTypeDialog's openDueDateDictionary,
 * holding no state besides that owner reference.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DueDateDictionaryAction implements ActionListener {

	final InvoiceTypeDialog owner;

	DueDateDictionaryAction(InvoiceTypeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		owner.openDueDateDictionary(event);
	}
}
