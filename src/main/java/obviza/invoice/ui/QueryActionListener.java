package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends button actions to the owning panel's openTypeDialog method.
 */
class QueryActionListener implements ActionListener {

	final InvoicePanel3 owner;

	QueryActionListener(InvoicePanel3 owner) {
		this.owner = owner;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openTypeDialog(e);
	}
}
