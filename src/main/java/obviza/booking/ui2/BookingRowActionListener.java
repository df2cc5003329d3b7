/*
 * Handles the edit action for the booking table and works on exactly one selected row. Without a
 * bound ListenerCallbacks handler on the owning panel, it validates the row through
 * TableDispatcher and opens a TimeEntryDialog for it. With a handler, it shows the panel's busy
 * cursor, validates only rows the handler does not already report as handled, and passes the row
 * to the handler's openTab.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class BookingRowActionListener implements ActionListener {
    final JTable table;
    /**
     * The name checked by TableDispatcher.validateRow; TimeBookingPanel passes its booking table
     * name here.
     */
    final String action;
    final TimeBookingPanel owner;

    BookingRowActionListener(TimeBookingPanel panel, JTable tableView, String actionName) {
        this.owner = panel;
        this.table = tableView;
        this.action = actionName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows = this.table.getSelectedRows();
        // No selection or a multi-row selection is ignored, so the index read below always exists.
        if (selectedRows.length != 1) {
            return;
        }

        DataRow row = (DataRow) this.owner.model.getRow(selectedRows[0]);

        if (this.owner.handler == null) {
            try {
                TableDispatcher.validateRow(this.action, row);
            } catch (AppException ex) {
                this.owner.session.showException(ex);
                // The cursor is reset before returning, so an earlier wait cursor does not stay
                // after a failed validation.
                this.owner.session.resetCursor();
                return;
            }
            try {
                TimeEntryDialog dialog = new TimeEntryDialog(this.owner.session,
                        TimeBookingPanel.bookingTable, row, new EditCallback(this));
                dialog.setVisible(true);
                this.owner.repaint();
            } catch (AppException ex) {
                this.owner.session.showException(ex);
            }
        } else {
            this.owner.showBusy();
            // Rows the handler already reports as handled skip validation and go straight to
            // openTab.
            if (!this.owner.handler.isHandled(row)) {
                try {
                    TableDispatcher.validateRow(this.action, row);
                } catch (AppException ex) {
                    this.owner.session.showException(ex);
                    // hideBusy runs before this early return, so the wait cursor from showBusy is
                    // cleared on failure too.
                    this.owner.hideBusy();
                    return;
                }
            }
            this.owner.handler.openTab(row);
            this.owner.hideBusy();
        }
    }
}
