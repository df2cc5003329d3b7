/*
 * Passes the print button's action event on to SalesReportPanel.printTable, which opens
 * DocumentPropertiesDialog in print mode for the report table.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener4 implements ActionListener {
        final SalesReportPanel panel;

        PrintActionListener4(SalesReportPanel salesreportpanel)
        {
            panel = salesreportpanel;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            panel.printTable(evt);
        }
}
