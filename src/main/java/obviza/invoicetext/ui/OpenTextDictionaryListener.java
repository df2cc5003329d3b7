/*
 * Forwards every action event it receives to openTextDictionary of the InvoiceTypeDialog passed in
 * at construction.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenTextDictionaryListener implements ActionListener {
    
    final InvoiceTypeDialog panel;
    
    OpenTextDictionaryListener(InvoiceTypeDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.openTextDictionary(e);
    }
    
}
