package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button event unchanged to TicketCommentPanel.addPrivate.
 */
class AddPrivateListener implements ActionListener {
    final TicketCommentPanel target;

    AddPrivateListener(TicketCommentPanel target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        target.addPrivate(event);
    }
}
