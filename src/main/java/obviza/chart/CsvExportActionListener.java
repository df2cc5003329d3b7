/*
 * Forwards the CSV export button's action events to the panel's exportCsv, passing the event on.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CsvExportActionListener implements ActionListener {
	final ExpenseTablePanel panel;

	CsvExportActionListener(ExpenseTablePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.exportCsv(e);
	}
}
