/*
 * Forwards a button's action event to the owning table panel's PDF export.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class PdfListener implements ActionListener {
	 final ReportTablePanel owner;

	 PdfListener(ReportTablePanel owner) { this.owner = owner; }

	 @Override
		public void actionPerformed(ActionEvent evt) {
			owner.exportPdf(evt);
		}
}
