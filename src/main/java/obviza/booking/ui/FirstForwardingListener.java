package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the dialog's onSave handler.
 */
class FirstForwardingListener implements ActionListener {
    final TimeEntryDialog panel;

    FirstForwardingListener(final TimeEntryDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        this.panel.onSave(event);
    }
}
