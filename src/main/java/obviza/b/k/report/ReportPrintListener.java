/*
 * Forwards each action event unchanged to the TaskTablePanel's print handler, keeping only that
 * panel reference.
 */
package obviza.b.k.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportPrintListener implements ActionListener {

    final TaskTablePanel panel;

    ReportPrintListener(final TaskTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        panel.onPrintClicked(event);
    }
}
