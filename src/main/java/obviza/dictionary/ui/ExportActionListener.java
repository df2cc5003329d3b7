/*
 * Forwards every action event it receives to the owning DocumentTypeDialog's onBrowseFooters
 * method and keeps no other state.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {
    final DocumentTypeDialog owner;

    ExportActionListener(DocumentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onBrowseFooters(event);
    }
}
