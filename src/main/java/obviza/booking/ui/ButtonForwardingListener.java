/*
 * Forwards each action event unchanged to the time entry dialog's onEdit handler, so clicks on its
 * source reach the dialog.
 */
package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonForwardingListener implements ActionListener {
    final TimeEntryDialog panel;

    ButtonForwardingListener(final TimeEntryDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        this.panel.onEdit(e);
    }
}
