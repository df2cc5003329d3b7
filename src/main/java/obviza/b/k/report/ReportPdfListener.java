/*
 * Forwards each action event unchanged to the TaskTablePanel's PDF export handler, keeping only
 * that panel reference.
 */
package obviza.b.k.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportPdfListener implements ActionListener {

    final TaskTablePanel panel;

    ReportPdfListener(final TaskTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        panel.onExportPdfClicked(event);
    }
}
