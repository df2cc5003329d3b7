/*
 * Forwards every action event to the owner DetailPanel's onCloseRequest, which decides whether the
 * ticket tab may close.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {

    final DetailPanel owner;

    CloseActionListener(DetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onCloseRequest(e);
    }
}
