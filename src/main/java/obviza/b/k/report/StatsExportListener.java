/*
 * Forwards each action event to TaskNumberReportPanel.exportCsv; that panel registers it on its
 * export button.
 */
package obviza.b.k.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatsExportListener implements ActionListener {

    final TaskNumberReportPanel panel;

    StatsExportListener(final TaskNumberReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        panel.exportCsv(event);
    }
}
