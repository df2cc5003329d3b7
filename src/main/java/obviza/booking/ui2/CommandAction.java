package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that passes each event unchanged to the time entry dialog's onEdit method.
 */
class CommandAction implements ActionListener {
    final TimeEntryDialog dialog;

    CommandAction(TimeEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.dialog.onEdit(evt);
    }
}
