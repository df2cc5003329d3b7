/*
 * Forwards every action event it receives to the owning DocumentTypeDialog's onBrowseOwnAddresses
 * method and keeps no other state.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener {
    final DocumentTypeDialog owner;

    PrintActionListener(DocumentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onBrowseOwnAddresses(event);
    }
}
