/*
 * Forwards a button press to the CustomerPanel2 tab's openCategoryDialog, passing the action event
 * along unchanged.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstTabListener implements ActionListener {

    final CustomerPanel2 tab;

    FirstTabListener(CustomerPanel2 parent) {
        this.tab = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        tab.openCategoryDialog(e);
    }
}
