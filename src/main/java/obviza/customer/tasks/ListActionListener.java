package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event, together with the owner panel, to the static
 * TicketCommentPanel.handlePriorityPick.
 */
class ListActionListener implements ActionListener {

    final TicketCommentPanel owner;

    ListActionListener(TicketCommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TicketCommentPanel.handlePriorityPick(owner, e);
    }
}
