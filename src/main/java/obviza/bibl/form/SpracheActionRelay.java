/*
 * Forwards each action event from the control it is registered on to the owning BookEditPanel's
 * openSpracheEditor, passing the event unchanged.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpracheActionRelay implements ActionListener {
    final BookEditPanel owner; // Referenz zur Form

    SpracheActionRelay(BookEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        owner.openSpracheEditor(ev);
    }
}
