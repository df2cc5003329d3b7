/*
 * Forwards each action event from the control it is registered on to the owning BookEditPanel's
 * openRegionEditor, passing the event unchanged.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegionActionRelay implements ActionListener {
    final BookEditPanel owner; // Referenz zur Form

    RegionActionRelay(BookEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        owner.openRegionEditor(ev);
    }
}
