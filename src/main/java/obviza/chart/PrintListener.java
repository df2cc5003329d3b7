/*
 * Forwards a button's action event to the owning table panel's print dialog.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class PrintListener implements ActionListener {
	 final ReportTablePanel owner;

	 PrintListener(ReportTablePanel owner) { this.owner = owner; }

	 @Override
		public void actionPerformed(ActionEvent evt) {
			owner.printTable(evt);
		}
}
