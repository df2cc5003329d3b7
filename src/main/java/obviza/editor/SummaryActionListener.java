/*
 * Routes each action event to the document panel's onPickPayment handler, keeping only a reference
 * to that panel.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SummaryActionListener implements ActionListener {
    final DocumentPanel panel;

    SummaryActionListener(DocumentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onPickPayment(event);
    }
}
