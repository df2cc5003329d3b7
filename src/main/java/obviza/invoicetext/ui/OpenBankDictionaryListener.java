/*
 * Forwards every action event it receives to openBankDictionary of the InvoiceTypeDialog passed in
 * at construction.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenBankDictionaryListener implements ActionListener {
    
    final InvoiceTypeDialog panel;
    
    OpenBankDictionaryListener(InvoiceTypeDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.openBankDictionary(e);
    }
    
}
