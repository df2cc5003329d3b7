/*
 * Swing action listener that hands each button event, unchanged, to addCategory on the
 * TicketCommentPanel fixed at construction.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddCategoryListener implements ActionListener {
    final TicketCommentPanel target;

    AddCategoryListener(TicketCommentPanel target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        target.addCategory(event);
    }
}
