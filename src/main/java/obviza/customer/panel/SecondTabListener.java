/*
 * Forwards a button press to the CustomerPanel2 tab's openSalutationDialog, passing the action
 * event along unchanged.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondTabListener implements ActionListener {

    final CustomerPanel2 tab;

    SecondTabListener(CustomerPanel2 parent) {
        this.tab = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        tab.openSalutationDialog(e);
    }
}
