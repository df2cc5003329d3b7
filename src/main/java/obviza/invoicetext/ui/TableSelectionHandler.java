package obviza.invoicetext.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Selection listener of InvoiceTypePanel's table; a selection change needs no action.
 */
class TableSelectionHandler implements ListSelectionListener {

    final InvoiceTypePanel panel;

    TableSelectionHandler(InvoiceTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
    }
}
