package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event unchanged to the owning panel's onSave handler.
 */
class OuterActionListenerOne implements ActionListener {

    OuterActionListenerOne(ItemTabPanel parent) {
        this.outer = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        outer.onSave(e);
    }

    final ItemTabPanel outer;
}
