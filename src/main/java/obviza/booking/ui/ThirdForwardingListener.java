/*
 * Forwards each action event unchanged to the time entry dialog's onFolderClicked handler, so
 * clicks on its source reach the dialog.
 */
package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdForwardingListener implements ActionListener {
    final TimeEntryDialog panel;

    ThirdForwardingListener(final TimeEntryDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        this.panel.onFolderClicked(e);
    }
}
