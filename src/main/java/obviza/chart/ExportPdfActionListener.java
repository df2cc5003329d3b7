/*
 * Passes a button's action event on to SalesReportPanel.exportPdf, which opens the document dialog
 * for saving the table as PDF.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportPdfActionListener implements ActionListener
{
	final SalesReportPanel panel;
        ExportPdfActionListener(SalesReportPanel salesreportpanel)
	{
		panel = salesreportpanel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.exportPdf(evt);
        }
}
