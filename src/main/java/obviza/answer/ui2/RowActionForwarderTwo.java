package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event unchanged to the task panel's selectSubcategory handler.
 */
class RowActionForwarderTwo implements ActionListener {

    RowActionForwarderTwo(TaskPanel parent) {
        this.owner = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.selectSubcategory(e);
    }

    final TaskPanel owner;
}
