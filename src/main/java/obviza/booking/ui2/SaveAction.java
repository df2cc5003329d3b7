package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button handler that calls the static TimeEntryDialog.onCancel for its dialog.
 */
class SaveAction implements ActionListener {
    final TimeEntryDialog dialog;

    SaveAction(TimeEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        TimeEntryDialog.onCancel(this.dialog, evt);
    }
}
