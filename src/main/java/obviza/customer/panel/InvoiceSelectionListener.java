/*
 * InvoicePanel attaches this listener to the invoice table's selection model; valueChanged takes
 * no action on selection changes.
 */
package obviza.customer.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class InvoiceSelectionListener implements ListSelectionListener {

    final InvoicePanel panel;

    InvoiceSelectionListener(InvoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
    }
}
