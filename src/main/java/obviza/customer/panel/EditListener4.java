/*
 * Forwards a button press to CustomerPanel.onEdit, which hands editing of the record to
 * RecordActions.update.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button listener
 */
class EditListener4 implements ActionListener {

    final CustomerPanel panel;

    EditListener4(CustomerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onEdit(e);
    }
}
