/*
 * Forwards each action event from the control it is registered on to the owning ItemPanel's
 * openLocationChooser, passing the event unchanged.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LocationChooserActionRelay implements ActionListener {
    final ItemPanel owner; // Referenz zur Form

    LocationChooserActionRelay(ItemPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        owner.openLocationChooser(ev);
    }
}
