/*
 * Forwards every action event to DetailPanel.onEdit, which passes the ticket and its saveState to
 * RecordActions.update.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener2 implements ActionListener {

    final DetailPanel owner;

    EditActionListener2(DetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onEdit(e);
    }
}
