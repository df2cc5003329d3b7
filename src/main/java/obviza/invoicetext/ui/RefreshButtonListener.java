/*
 * On the refresh button, clears the panel's filter text and reloads its list without a filter
 * condition.
 */
package obviza.invoicetext.ui;

class RefreshButtonListener implements java.awt.event.ActionListener {

    final InvoiceTextPanel panel;

    RefreshButtonListener(InvoiceTextPanel panel0) {
        panel = panel0;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent actionevent) {
        panel.onClearFilter(actionevent);
    }
}
