/*
 * Forwards every action event it receives to openPaymentDictionary of the InvoiceTypeDialog passed
 * in at construction.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenPaymentDictionaryListener implements ActionListener {
    
    final InvoiceTypeDialog panel;
    
    OpenPaymentDictionaryListener(InvoiceTypeDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.openPaymentDictionary(e);
    }
    
}
