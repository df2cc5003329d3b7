package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the limit dialog with the panel's row limit. Its callback reloads the rows afterwards.
 */
class ShowDialogListener implements ActionListener {
    final JTable table;
    final TimeBookingPanel owner;

    ShowDialogListener(final TimeBookingPanel owner, final JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        new LimitDialog(this.owner.session, new ShowDialogCallback(this), TimeBookingPanel.rowLimit).setVisible(true);
        this.owner.repaint();
    }
}
