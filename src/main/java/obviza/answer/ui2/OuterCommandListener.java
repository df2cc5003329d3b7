/*
 * Routes an action event unchanged to the owning ItemTabPanel's onEdit handler, so a control can
 * trigger editing.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OuterCommandListener implements ActionListener {

    OuterCommandListener(ItemTabPanel parent) {
        this.outer = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        outer.onEdit(e);
    }

    final ItemTabPanel outer;
}
