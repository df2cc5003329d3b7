/*
 * Calls showSelectedComment on the owner for every selection event, including those still marked
 * as adjusting.
 */
package obviza.customer.tasks;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener2 implements ListSelectionListener {

    final TicketCommentPanel owner;

    SelectionListener2(TicketCommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        owner.showSelectedComment();
    }
}
