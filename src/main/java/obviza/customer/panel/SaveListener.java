/*
 * Forwards a button press to CustomerPanel.onSave, which saves the record and then loads it again.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button listener
 */
class SaveListener implements ActionListener {

    final CustomerPanel panel;

    SaveListener(CustomerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onSave(e);
    }
}
