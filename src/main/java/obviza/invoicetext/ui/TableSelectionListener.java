/*
 * Receives selection changes on the invoice text panel's table, where the panel registers it, and
 * keeps a reference to that panel.
 */
package obviza.invoicetext.ui;

class TableSelectionListener implements javax.swing.event.ListSelectionListener {

    final InvoiceTextPanel panel;

    TableSelectionListener(InvoiceTextPanel panel0) {
        panel = panel0;
    }

    @Override
    public void valueChanged(javax.swing.event.ListSelectionEvent listselectionevent) {
    }
}
