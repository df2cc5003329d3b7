/*
 * Forwards every action event it receives to the owning DocumentTypeDialog's onBrowseLogos method
 * and keeps no other state.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {
    final DocumentTypeDialog owner;

    EditActionListener(DocumentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onBrowseLogos(event);
    }
}
