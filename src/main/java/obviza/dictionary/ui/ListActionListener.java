/*
 * Forwards every action event it receives to the owning DocumentTypeDialog's
 * onBrowseShippingEmployees method and keeps no other state.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListActionListener implements ActionListener {
    final DocumentTypeDialog owner;

    ListActionListener(DocumentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onBrowseShippingEmployees(event);
    }
}
