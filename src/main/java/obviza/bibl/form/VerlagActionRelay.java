/*
 * Forwards each action event from the control it is registered on to the owning BookEditPanel's
 * openVerlagEditor, passing the event unchanged.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VerlagActionRelay implements ActionListener {
    final BookEditPanel owner; // Referenz zur Form

    VerlagActionRelay(BookEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        owner.openVerlagEditor(ev);
    }
}
