package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event unchanged to the task panel's reloadAll handler.
 */
class RowActionForwarderFour implements ActionListener {

    RowActionForwarderFour(TaskPanel parent) {
        this.owner = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.reloadAll(e);
    }

    final TaskPanel owner;
}
