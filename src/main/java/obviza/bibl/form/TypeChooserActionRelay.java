/*
 * Forwards each action event from the control it is registered on to the owning ItemPanel's
 * openTypeChooser, passing the event unchanged.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TypeChooserActionRelay implements ActionListener {
    final ItemPanel owner; // Referenz zur Form

    TypeChooserActionRelay(ItemPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        owner.openTypeChooser(ev);
    }
}
