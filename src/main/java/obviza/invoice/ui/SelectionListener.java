/*
 * Listens for selection changes in the invoice table, where the panel registers it; valueChanged
 * has an empty body, so no event has any effect.
 */
package obviza.invoice.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

    final InvoiceListPanel panel;

    SelectionListener(InvoiceListPanel panel){
        this.panel=panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {


    }

}
