/*
 * Handles a request to edit the single booking selected in a panel's table. If the panel has no
 * listener, it validates the row for the record key and refuses bookings dated on or before the
 * completion date. It then opens a TimeEntryDialog whose EditBookingCallback reloads the edited
 * row. If the panel has a listener, it shows the busy state, validates only rows without a tab,
 * and asks the listener to open a tab.
 */
package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TimeBooking;
import obviza.core.Translator.Messages;

class EditBookingListener implements ActionListener {
    final JTable table;
    final String key;
    final TimeBookingPanel owner;

    EditBookingListener(final TimeBookingPanel owner, final JTable table, final String key) {
        this.owner = owner;
        this.table = table;
        this.key = key;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final int[] selectedIndices = this.table.getSelectedRows();
        // Zero or several selected rows are ignored without a message.
        if (selectedIndices.length != 1) {
            return;
        }
        final DataRow dataRow = (DataRow) this.owner.tableModel.getRow(selectedIndices[0]);
        if (this.owner.listener == null) {
            try {
                TableDispatcher.validateRow(this.key, dataRow);
            } catch (AppException ex) {
                this.owner.session.showError(ex);
                // After a validation error the session state is restored and no dialog opens.
                this.owner.session.restoreState();
                return;
            }
            final Date completionDate = CompletionDates.getCompletionDate();
            // A booking dated exactly on the completion date is also refused, since after() is
            // false for equal dates.
            if (completionDate != null && !((TimeBooking) dataRow).getDate().after(completionDate)) {
                this.owner.session.showMessage(Messages.getString("die_buchung_kann_nicht_geaendert_werden,_da_sie_nicht_nach_dem_fertigstellungsdatum_liegt") + " (" + DateUtils.formatDateDefault(completionDate) + ").");
                return;
            }
            try {
                new TimeEntryDialog(this.owner.session, TimeBookingPanel.tableName, dataRow, new EditBookingCallback(this)).setVisible(true);
                // The panel is repainted once setVisible returns.
                this.owner.repaint();
            } catch (AppException ex) {
                this.owner.session.showError(ex);
            }
        } else {
            // a listener is attached: hand the selected row over instead of opening the dialog
            this.owner.showBusy();
            // A row that already has a tab skips validation and goes straight to openTab.
            if (!this.owner.listener.hasTab(dataRow)) {
                try {
                    TableDispatcher.validateRow(this.key, dataRow);
                } catch (AppException ex) {
                    this.owner.session.showError(ex);
                    this.owner.session.restoreState();
                    // The busy state is cleared on this error path as well as after openTab.
                    this.owner.hideBusy();
                    return;
                }
            }
            this.owner.listener.openTab(dataRow);
            this.owner.hideBusy();
        }
    }
}
