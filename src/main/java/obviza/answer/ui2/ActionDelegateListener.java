/*
 * Routes an action event unchanged to the owning TaskPanel's onExport handler, so a control can
 * trigger the export.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegateListener implements ActionListener {

    ActionDelegateListener(TaskPanel parent) {
        this.owner = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onExport(e);
    }

    final TaskPanel owner;
}
