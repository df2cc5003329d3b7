package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each event straight to owner.confirmAndClose; keeps no state of its own.
 */
class ReloadAction implements ActionListener {

	final InvoiceTypeDialog owner;

	ReloadAction(InvoiceTypeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		owner.confirmAndClose(evt);
	}
}
