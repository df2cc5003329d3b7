/*
 * Forwards each action event unchanged to onExportClicked on the DocPositionPanel it was built
 * with.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerThirdAction implements ActionListener {
    final DocPositionPanel owner;

    OwnerThirdAction(DocPositionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.onExportClicked(evt);
    }
}
