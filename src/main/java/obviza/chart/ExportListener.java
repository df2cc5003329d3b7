/*
 * Forwards a button's action event to the owning table panel's CSV export.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportListener implements ActionListener {
	final ReportTablePanel owner;

	ExportListener(ReportTablePanel owner) { this.owner = owner; }

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.exportCsv(event);
	}
}
