/*
 * Opens a booking entry. Without a handler, the panel shows a TimeEntryDialog for a new record,
 * with DialogResultCallback taking the result; with a handler, the new record is opened as a tab
 * while the busy cursor shows.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;

class OpenDialogAction implements ActionListener {
    final TimeBookingPanel panel;
    final JTable table;

    OpenDialogAction(TimeBookingPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.panel.handler == null) {
            try {
                // Creating the record or the dialog may throw AppException; it is shown through
                // the session and no dialog opens.
                new TimeEntryDialog(this.panel.session,
                        TimeBookingPanel.bookingTable,
                        this.panel.createRecord(),
                        new DialogResultCallback(this)).setVisible(true);
                this.panel.repaint();
            } catch (AppException ex) {
                this.panel.session.showException(ex);
            }
            return;
        }
        this.panel.showBusy();
        this.panel.handler.openTab(this.panel.createRecord());
        this.panel.hideBusy();
    }
}
