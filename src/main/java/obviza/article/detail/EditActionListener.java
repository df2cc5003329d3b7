/*
 * Edit-button handler for the stock movement table. It acts only when exactly one row is selected.
 * If no ListenerCallbacks is bound to the panel, it validates the row and opens it in a
 * RecordDialog. Once a listener is bound, it opens the row as a tab instead, under the busy
 * cursor.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener implements ActionListener {
    
        EditActionListener(StockMovementPanel panel, 
                JTable table,
                String moduleName) {
            this.owner = panel;
            this.table = table;
            this.moduleName = moduleName;
        }
        
        final String moduleName;
        
        final JTable table;
        
        final StockMovementPanel owner;
    
        @Override
        public void actionPerformed(ActionEvent evt) {
            int[] selectedRows = table.getSelectedRows();
            // Nothing happens when no row is selected or when several rows are selected.
            if (selectedRows.length != 1) return;
            DataRow row = (DataRow) owner.tableModel.getRow(selectedRows[0]);                
            // The bound listener decides the route: null means a RecordDialog, non-null means a
            // tab.
            if (owner.listener == null) {
                try {
                    TableDispatcher.validateRow(moduleName, row);
                } catch (AppException ex) {
                    // On a validation failure the cursor is reset and no dialog opens.
                    owner.context.showException(ex);
                    owner.context.resetCursor();
                    return;
                }
                RecordDialog dlg = new RecordDialog
                        (owner.context, 
                         StockMovementPanel.moduleName, 
                         row, 
                         new EditResultCallback(this)
                        );
                dlg.setVisible(true);
                // After dialog return, repaint the visible table
                owner.repaint();
            } else {
                owner.showBusy();
                // Rows that the listener reports as already validated skip the validation round
                // trip.
                if (!owner.listener.isValidated(row)) {
                    try {
                        TableDispatcher.validateRow(moduleName, row);
                    } catch (AppException ex) {
                        owner.context.showException(ex);
                        // hideBusy runs before the early return so the wait cursor set by showBusy
                        // is not left on.
                        owner.hideBusy();
                        return;
                    }
                }
                owner.listener.openTab(row);
                owner.hideBusy();
            }    
        }
    }
