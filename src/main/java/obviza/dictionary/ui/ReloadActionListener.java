/*
 * Forwards every action event it receives to the owning DocumentTypeDialog's onBrowseOrderRoutes
 * method and keeps no other state.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener {
    final DocumentTypeDialog owner;

    ReloadActionListener(DocumentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onBrowseOrderRoutes(event);
    }
}
