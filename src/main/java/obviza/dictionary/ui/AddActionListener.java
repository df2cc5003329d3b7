/*
 * Forwards every action event it receives to the owning DocumentTypeDialog's onBrowseHtmlTemplates
 * method and keeps no other state.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddActionListener implements ActionListener {
    final DocumentTypeDialog owner;

    AddActionListener(DocumentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onBrowseHtmlTemplates(event);
    }
}
