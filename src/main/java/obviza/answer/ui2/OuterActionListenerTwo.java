package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event unchanged to the owning panel's onClose handler.
 */
class OuterActionListenerTwo implements ActionListener {

    OuterActionListenerTwo(ItemTabPanel parent) {
        this.outer = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        outer.onClose(e);
    }

    final ItemTabPanel outer;
}
