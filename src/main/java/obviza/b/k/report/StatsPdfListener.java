/*
 * Forwards each action event to TaskNumberReportPanel.exportPdf; that panel registers it on its
 * PDF button.
 */
package obviza.b.k.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatsPdfListener implements ActionListener {

    final TaskNumberReportPanel panel;

    StatsPdfListener(final TaskNumberReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        panel.exportPdf(event);
    }
}
