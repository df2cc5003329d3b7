/*
 * Forwards every action event unchanged to the owning InvoiceTypeDialog's onDelete and keeps no
 * other state.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteAction implements ActionListener {

	final InvoiceTypeDialog owner;

	DeleteAction(InvoiceTypeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		owner.onDelete(event);
	}
}
