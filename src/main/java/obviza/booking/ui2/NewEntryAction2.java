package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the limit dialog for the booking panel, using the panel's shared row limit as the starting
 * limit.
 */
class NewEntryAction2 implements ActionListener {
    final TimeBookingPanel panel;
    final JTable table;

    NewEntryAction2(TimeBookingPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new LimitDialog(this.panel.session, new NewEntryCallback2(this),
                TimeBookingPanel.rowLimit).setVisible(true);
        // Runs once setVisible returns, so the panel is redrawn after the dialog is dismissed.
        this.panel.repaint();
    }
}
