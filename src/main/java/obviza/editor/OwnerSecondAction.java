/*
 * Forwards each action event unchanged to the panel's onDialogRequested; it holds only the panel
 * reference.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerSecondAction implements ActionListener {
    final DocPositionPanel owner;

    OwnerSecondAction(DocPositionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.onDialogRequested(evt);
    }
}
