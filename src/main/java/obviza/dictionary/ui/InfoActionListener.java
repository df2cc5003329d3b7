/*
 * Forwards every action event it receives to the owning DocumentTypeDialog's onBrowseBankData
 * method and keeps no other state.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoActionListener implements ActionListener {
    final DocumentTypeDialog owner;

    InfoActionListener(DocumentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onBrowseBankData(event);
    }
}
