/*
 * Forwards each action event unchanged to onAddClicked of the DocPositionPanel passed at
 * construction.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerFirstAction implements ActionListener {
    final DocPositionPanel owner;

    OwnerFirstAction(DocPositionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.onAddClicked(evt);
    }
}
