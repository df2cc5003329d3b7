/*
 * Passes clicks on to the panel's openEditDialog. The panel attaches it to the copy button, which
 * opens a document dialog for the one selected row.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener {

    final InvoiceListPanel panel;

    EditListener(InvoiceListPanel panel){
        this.panel=panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        panel.openEditDialog(evt);

    }

}
