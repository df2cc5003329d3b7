package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button handler that calls TimeEntryDialog.onSave for its dialog.
 */
class SaveAction implements ActionListener {
    final TimeEntryDialog dialog;

    SaveAction(TimeEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.dialog.onSave(evt);
    }
}
