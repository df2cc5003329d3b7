/*
 * Opens the single selected position for editing once the invoice has saved. Without a container,
 * it validates the row with TableDispatcher and shows a PositionDialog bound to the invoice's
 * document session; EditResultCallback then reloads and persists. With a container, it opens the
 * row there instead.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TransactionRecord;

class EditRowAction implements ActionListener {
    final PositionPanel owner;
    final JTable table;
    final String tableName;
    EditRowAction(PositionPanel owner, JTable table, String tableName) {
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }
    
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        
        // A failed invoice save stops the action before the selection is read.
        if(!((InvoicePanel2)owner.host).saveInvoice(true)) {
            return;
        }
        
        final int[] selectedRows = table.getSelectedRows();
        // Zero or several selected rows end the action silently; editing works on exactly one row.
        if (selectedRows.length != 1) {
            return;
        }

        final DataRow selected_row = (DataRow) owner.model
        .getRow(selectedRows[0]);

        if (owner.container == null) {

            try {
                // A validation error is shown and the application reset, and no dialog opens.
                TableDispatcher.validateRow(tableName,
                        selected_row);
            } catch (final AppException x) {

                owner.app.showError(x);
                owner.app.resetAfterError();
                return;
            }

            // The dialog receives the selected row, the callback, the invoice index and this
            // document session.
            final TransactionRecord rec = ((InvoicePanel2)owner.host)
            .getDocumentSession();
            
            EditResultCallback cd = new EditResultCallback(this);
            
            // create new dialog
            final PositionDialog d = new PositionDialog(
                    owner.app,
                    PositionPanel.tableName,
                    selected_row,
                    cd, 
                    owner.invoice
                            .getIndex(), rec);
            
            d.setVisible(true);
            
            owner.repaint();
        } else {
            
            // hideBusy runs when validation fails or openRecord returns normally.
            owner.showBusy();
            
            // rows not yet known to the container are validated first
            if (!owner.container.hasTab(selected_row)) {
                try {
                    TableDispatcher.validateRow(
                            tableName, selected_row);
                } catch (final AppException x) {

                    owner.app.showError(x);
                    owner.app.resetAfterError();
                    owner.hideBusy();
                    return;
                }
            }
            owner.container.openRecord(selected_row);
            
            owner.hideBusy();
            
        }
    }
}
