/*
 * Forwards the copy button's click to InvoicePanel.editSelected, which opens the one selected
 * invoice in a document dialog.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditSelectedListener implements ActionListener {

    final InvoicePanel panel;

    EditSelectedListener(InvoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.editSelected(evt);
    }
}
