/*
 * Each event goes straight to the dialog's onCancel unchanged; nothing is reloaded here.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button handler that calls TimeEntryDialog.onCancel for its dialog.
 */
class RefreshAction implements ActionListener {
    final TimeEntryDialog dialog;

    RefreshAction(TimeEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.dialog.onCancel(evt);
    }
}
