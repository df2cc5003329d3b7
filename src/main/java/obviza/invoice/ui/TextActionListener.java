/*
 * Passes each action event unchanged to the owning InvoicePreviewPanel's onPdfClicked; the
 * listener holds only that panel reference.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// === ActionListener ===
class TextActionListener implements ActionListener {
	final InvoicePreviewPanel owner;

	/**
	 * Initializes listener.
	 */
	TextActionListener(InvoicePreviewPanel panel) {
		owner = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onPdfClicked(e);
	}
}
