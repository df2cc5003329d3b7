/*
 * Passes a button's action event on to SalesReportPanel.exportCsv, which writes the report table
 * to a CSV file.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportCsvActionListener implements ActionListener
{
	final SalesReportPanel panel;
        ExportCsvActionListener(SalesReportPanel salesreportpanel)
	{
		panel = salesreportpanel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.exportCsv(evt);
        }
}
