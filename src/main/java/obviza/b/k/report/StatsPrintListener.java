/*
 * Forwards each action event to TaskNumberReportPanel.printTable; that panel registers it on its
 * print button.
 */
package obviza.b.k.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatsPrintListener implements ActionListener {

    final TaskNumberReportPanel panel;

    StatsPrintListener(final TaskNumberReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        panel.printTable(event);
    }
}
