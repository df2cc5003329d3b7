/*
 * Forwards every action event it receives to the owning DocumentTypeDialog's
 * onBrowsePaymentMethods method and keeps no other state.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PdfActionListener implements ActionListener {
    final DocumentTypeDialog owner;

    PdfActionListener(DocumentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onBrowsePaymentMethods(event);
    }
}
