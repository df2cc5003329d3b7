package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button of InvoiceTypePanel: clears the filter and reloads the list.
 */
class RefreshAction implements ActionListener {

    final InvoiceTypePanel panel;

    RefreshAction(InvoiceTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.clearFilter(event);
    }
}
