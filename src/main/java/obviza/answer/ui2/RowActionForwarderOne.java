package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event unchanged to the task panel's selectCategory handler.
 */
class RowActionForwarderOne implements ActionListener {

    RowActionForwarderOne(TaskPanel parent) {
        this.owner = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.selectCategory(e);
    }

    final TaskPanel owner;
}
