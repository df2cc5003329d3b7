/*
 * Forwards every action event unchanged to the owning InvoiceTypeDialog's onNoOperation and keeps
 * no other state.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOperationAction implements ActionListener {

	final InvoiceTypeDialog owner;

	NoOperationAction(InvoiceTypeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		owner.onNoOperation(event);
	}
}
