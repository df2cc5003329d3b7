package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event unchanged to the task panel's onRefresh handler.
 */
class RowActionForwarderThree implements ActionListener {

    RowActionForwarderThree(TaskPanel parent) {
        this.owner = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onRefresh(e);
    }

    final TaskPanel owner;
}
