/*
 * Forwards every action event unchanged to the owning InvoiceTypeDialog's onSave, keeping no other
 * state.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAction implements ActionListener {

	final InvoiceTypeDialog owner;

	SaveAction(InvoiceTypeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		owner.onSave(event);
	}
}
