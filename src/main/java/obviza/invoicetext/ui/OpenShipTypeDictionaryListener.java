/*
 * Forwards every action event it receives to openShipTypeDictionary of the InvoiceTypeDialog
 * passed in at construction.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenShipTypeDictionaryListener implements ActionListener {

    final InvoiceTypeDialog panel;

    OpenShipTypeDictionaryListener(InvoiceTypeDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.openShipTypeDictionary(e);
    }

}
