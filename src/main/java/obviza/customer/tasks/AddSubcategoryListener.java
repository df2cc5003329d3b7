/*
 * Swing action listener that forwards every event it receives to addSubcategory on the
 * TicketCommentPanel given to its constructor.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddSubcategoryListener implements ActionListener {
    final TicketCommentPanel target;

    AddSubcategoryListener(TicketCommentPanel target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        target.addSubcategory(event);
    }
}
