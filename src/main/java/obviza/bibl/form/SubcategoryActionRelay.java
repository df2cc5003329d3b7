/*
 * Forwards each action event from the control it is registered on to the owning ItemPanel's
 * chooseSubcategory, passing the event unchanged.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubcategoryActionRelay implements ActionListener {
    final ItemPanel owner; // Referenz zur Form

    SubcategoryActionRelay(ItemPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        owner.chooseSubcategory(ev);
    }
}
