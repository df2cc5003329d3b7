/*
 * Forwards the PDF button's action events to the panel's exportPdf, passing the event on.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PdfExportActionListener implements ActionListener {
	final ExpenseTablePanel panel;

	PdfExportActionListener(ExpenseTablePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.exportPdf(e);
	}
}
