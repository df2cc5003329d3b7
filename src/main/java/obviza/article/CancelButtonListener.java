/*
 * Forwards clicks on an ItemEditPanel's close button to its confirmClose method, which decides
 * whether the tab closes.
 */
package obviza.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    final ItemEditPanel owner;

    CancelButtonListener(ItemEditPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.confirmClose(event);
    }
}
