/*
 * Forwards the refresh button's click to InvoicePanel.resetFilter, which clears the filter text
 * and reloads the customer's invoices.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFilterListener implements ActionListener {

    final InvoicePanel panel;

    ResetFilterListener(InvoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.resetFilter(evt);
    }
}
