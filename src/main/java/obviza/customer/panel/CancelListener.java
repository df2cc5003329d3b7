/*
 * Forwards a button press to CustomerPanel.onCancel, which may save, roll back the transaction and
 * close the tab.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button listener
 */
class CancelListener implements ActionListener {

    final CustomerPanel panel;

    CancelListener(CustomerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onCancel(e);
    }
}
