/*
 * Forwards every action event to DetailPanel.onSave, which saves and reloads the record.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {

    final DetailPanel owner;

    SaveActionListener(DetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onSave(e);
    }
}
