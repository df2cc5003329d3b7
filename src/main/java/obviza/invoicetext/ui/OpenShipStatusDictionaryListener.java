/*
 * Forwards every action event it receives to openShipStatusDictionary of the InvoiceTypeDialog
 * passed in at construction.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenShipStatusDictionaryListener implements ActionListener {

    final InvoiceTypeDialog panel;

    OpenShipStatusDictionaryListener(InvoiceTypeDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.openShipStatusDictionary(e);
    }

}
