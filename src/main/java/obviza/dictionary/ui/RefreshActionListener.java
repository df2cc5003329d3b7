/*
 * Forwards every action event it receives to the owning DocumentTypeDialog's onBrowseShippingTypes
 * method and keeps no other state.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
    final DocumentTypeDialog owner;

    RefreshActionListener(DocumentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onBrowseShippingTypes(event);
    }
}
