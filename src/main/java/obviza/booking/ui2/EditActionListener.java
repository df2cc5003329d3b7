package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the dialog's openEmployeeChooser handler.
 */
class EditActionListener implements ActionListener {
    final TimeEntryDialog panel;

    EditActionListener(final TimeEntryDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        this.panel.openEmployeeChooser(event);
    }
}
