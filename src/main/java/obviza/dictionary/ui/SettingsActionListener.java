/*
 * Forwards every action event it receives to the owning DocumentTypeDialog's
 * onBrowseShippingStatuses method and keeps no other state.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsActionListener implements ActionListener {
    final DocumentTypeDialog owner;

    SettingsActionListener(DocumentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onBrowseShippingStatuses(event);
    }
}
