/*
 * Connects a Swing button to one TicketCommentPanel; the panel sits in a final field, so a
 * listener instance always forwards to the same panel.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button event unchanged to TicketCommentPanel.addNewStatus.
 */
class AddPrivateListener implements ActionListener {
    final TicketCommentPanel target;

    AddPrivateListener(TicketCommentPanel target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        target.addNewStatus(event);
    }
}
