/*
 * Opens a new, empty invoice text block for editing when the panel's add button is pressed, either
 * in a template dialog or through the panel's bound callbacks.
 */
package obviza.invoicetext.ui;

import javax.swing.JTable;

class AddButtonListener implements java.awt.event.ActionListener {

    final JTable table;
    final InvoiceTextPanel panel;

    AddButtonListener(InvoiceTextPanel panel0, JTable jtable) {
        panel = panel0;
        table = jtable;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent actionevent) {
        if (panel.callback == null) {
            (new TextBlockTemplateDialog(panel.app, InvoiceTextPanel.tableName, panel.createItem(), new AddResultCallback(this))).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.callback.open(panel.createItem());
            panel.hideBusy();
        }
    }
}
