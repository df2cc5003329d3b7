package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Attached to the publisher picker's info button. Opens the LimitDialog and reloads when it
 * reports a result.
 */
class ShowInfoListener implements ActionListener {
    final JTable table;
    final PublisherPanel2 panel;

    ShowInfoListener(PublisherPanel2 panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new LimitDialog(panel.context, new ShowInfoCallback(this), PublisherPanel2.rowLimit).setVisible(true);
        panel.repaint();
    }
}
