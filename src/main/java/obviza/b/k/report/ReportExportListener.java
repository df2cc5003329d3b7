/*
 * Forwards each action event unchanged to the TaskTablePanel's CSV export handler, keeping only
 * that panel reference.
 */
package obviza.b.k.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportExportListener implements ActionListener {

    final TaskTablePanel panel;

    ReportExportListener(final TaskTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        panel.onExportCsvClicked(event);
    }
}
