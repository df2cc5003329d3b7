/*
 * Forwards each action event from whatever control it is registered on to the owning ItemPanel's
 * openAuthorChooser, passing the event through unchanged.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AuthorChooserActionRelay implements ActionListener {
    final ItemPanel owner;

    AuthorChooserActionRelay(ItemPanel owner1) {
        this.owner = owner1;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        owner.openAuthorChooser(ev);
    }
}
