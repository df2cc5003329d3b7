/*
 * Forwards each action event from the control it is registered on to the owning ItemPanel's
 * chooseCategory, passing the event unchanged.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryActionRelay implements ActionListener {
    final ItemPanel owner; // Referenz zur Form

    CategoryActionRelay(ItemPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        owner.chooseCategory(ev);
    }
}
