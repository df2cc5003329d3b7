/*
 * Forwards every action event it receives to openShipEmployeeDictionary of the InvoiceTypeDialog
 * passed in at construction.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenShipEmployeeDictionaryListener implements ActionListener {

    final InvoiceTypeDialog panel;

    OpenShipEmployeeDictionaryListener(InvoiceTypeDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.openShipEmployeeDictionary(e);
    }

}
