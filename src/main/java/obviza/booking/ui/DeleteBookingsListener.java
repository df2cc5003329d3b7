/*
 * Deletes the time bookings selected in a panel's table after checking the completion date and
 * asking the user to confirm. The selected rows are read from the owner's table model and gathered
 * into a list, with a label for each. The list goes, with the record key and the owner's listener,
 * to RecordActions.deleteAll. A true result reloads the panel's rows up to its row limit.
 */
package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.dictionary.TimeBooking;
import obviza.core.Translator.Messages;
import obviza.h.records.RecordActions;

class DeleteBookingsListener implements ActionListener {
    final JTable table;
    final String key;
    final TimeBookingPanel owner;

    DeleteBookingsListener(final TimeBookingPanel owner, final JTable table, final String key) {
        this.owner = owner;
        this.table = table;
        this.key = key;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final int[] selectedIndices = this.table.getSelectedRows();
        // With no row selected, a hint is shown and nothing else happens.
        if (selectedIndices.length == 0) {
            this.owner.session.showMessage(this.owner.session.getText("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        final List list = new ArrayList<>();
        String description = "";
        // The completion date is read once and used for every selected row; a null date means no
        // booking is locked.
        final Date completionDate = CompletionDates.getCompletionDate();
        for (int i = 0; i < selectedIndices.length; ++i) {
            final int row = selectedIndices[i];
            final DataRow dataRow = (DataRow) this.owner.tableModel.getRow(row);
            // A row for which the model returns null is skipped and adds nothing to the list or
            // the description.
            if (dataRow != null) {
                // bookings on or before the completion date are locked
                if (completionDate != null && !((TimeBooking) dataRow).getDate().after(completionDate)) {
                    this.owner.session.showMessage(Messages.getString("buchungen_koennen_nicht_geloescht_werden,_da_sie_nicht_nach_dem_fertigstellungsdatum_liegen") + " (" + DateUtils.formatDateDefault(completionDate) + ").");
                    // Returning here drops the whole selection, including rows already collected,
                    // so the user is not asked and nothing is deleted.
                    return;
                }
                list.add(dataRow);
                // Each label starts on a new line, so two rows labelled A and B give the
                // description "\nA\nB".
                description = description + "\n" + this.owner.getRowLabel(dataRow);
            }
        }
        final String question = this.owner.session.getText("wollen_sie_wirklich_folgende_objekte_loeschen");
        // Only an OK answer proceeds; any other answer leaves the bookings untouched.
        final int answer = this.owner.session.showConfirmDialog(null, question + "\n" + description, this.owner.session.getText("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // The panel is repainted after the dialog closes, whatever the answer.
        this.owner.repaint();
        if (answer != JOptionPane.OK_OPTION) {
            return;
        }
        // The table reloads only when deleteAll returns true.
        if (RecordActions.deleteAll(this.key, list, this.owner.listener)) {
            this.owner.loadRows(null, TimeBookingPanel.rowLimit);
        }
    }
}
