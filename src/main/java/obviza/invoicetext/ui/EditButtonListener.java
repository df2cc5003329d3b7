/*
 * Opens the single selected invoice text row for editing, validating it first, either in a
 * template dialog or as a tab through the panel's bound callbacks.
 */
package obviza.invoicetext.ui;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditButtonListener implements java.awt.event.ActionListener {

    final JTable table;
    final String tableName;
    final InvoiceTextPanel panel;

    EditButtonListener(InvoiceTextPanel panel0, JTable jtable, String s) {
        panel = panel0;
        table = jtable;
        tableName = s;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent actionevent) {
        int selectedRows[] = table.getSelectedRows();
        int count = selectedRows.length;
        // Editing needs exactly one selected row; none or several make the press do nothing, with
        // no message.
        if (count != 1) {
            return;
        }
        DataRow item = (DataRow) panel.model.getRow(selectedRows[0]);
        if (panel.callback == null) {
            try {
                TableDispatcher.validateRow(tableName, item);
            } catch (AppException ex) {
                panel.app.showException(ex);
                // Only the application cursor is reset here, because this path never called
                // showBusy.
                panel.app.resetCursor();
                return;
            }
            (new TextBlockTemplateDialog(panel.app, InvoiceTextPanel.tableName, item, new EditResultCallback(this))).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // A row whose tab is already open is reopened without validating it again; validation
            // runs only before a new tab is opened.
            boolean open = panel.callback.hasTab(item);
            if (!open) {
                try {
                    TableDispatcher.validateRow(tableName, item);
                } catch (AppException ex) {
                    panel.app.showException(ex);
                    // The busy cursor set above is cleared before returning, so a failed
                    // validation does not leave it showing.
                    panel.hideBusy();
                    return;
                }
            }
            panel.callback.open(item);
            panel.hideBusy();
        }
    }
}
