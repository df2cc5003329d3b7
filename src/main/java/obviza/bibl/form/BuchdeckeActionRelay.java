/*
 * Forwards each action event to the owning BookEditPanel's openBuchdeckeEditor, passing the event
 * through unchanged.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuchdeckeActionRelay implements ActionListener {
    final BookEditPanel owner;
    BuchdeckeActionRelay(BookEditPanel owner1) { this.owner = owner1; }
    @Override
    public void actionPerformed(ActionEvent ev) { owner.openBuchdeckeEditor(ev); }
}
