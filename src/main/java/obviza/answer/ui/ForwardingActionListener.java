/*
 * Passes every action event it receives, unchanged, to the handleAction method of the
 * DataTablePanel given at construction.
 */
package obviza.answer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {

    final DataTablePanel panel;

    ForwardingActionListener(DataTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Weiterleitung an die Tabellenansicht
        panel.handleAction(e);
    }
}
