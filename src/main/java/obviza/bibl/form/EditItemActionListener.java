/*
 * Opens the single selected loan row for editing: in a modal ItemDialog when the panel has no
 * parent window, or as a tab in that window otherwise. Before opening, the row is checked with
 * TableDispatcher.validateRow, and an AppException is shown instead of opening anything. After the
 * dialog saves, EditItemCallback reloads the panel with the saved row.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditItemActionListener implements ActionListener {
    final JTable table;
    final String entityKey;
    final LoanPanel panel;

    EditItemActionListener(LoanPanel loanPanel1, JTable jTable2, String string3) {
        this.panel = loanPanel1;
        this.table = jTable2;
        this.entityKey = string3;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] selectedRows = table.getSelectedRows();
        // Zero or several selected rows do nothing and show no message.
        if (selectedRows.length != 1) {
            return;
        }
        DataRow item = (DataRow) panel.tableModel.getRow(selectedRows[0]);
        if (panel.parentWindow == null) {
            try {
                TableDispatcher.validateRow(entityKey, item);
            } catch (AppException error) {
                panel.context.showException(error);
                panel.context.resetCursor();
                return;
            }
            // The panel's current item id becomes the dialog's fieldItemId, which writeEntry
            // stamps into the row on save.
            new ItemDialog(panel.context, LoanPanel.entityType, item, new EditItemCallback(this), panel.currentItem.getId()).setVisible(true);
            panel.repaint();
        } else {
            panel.beginWait();
            // A row that already has a tab skips validation and goes straight to openTab; endWait
            // runs on both the error path and the normal one.
            if (!panel.parentWindow.hasTab(item)) {
                try {
                    TableDispatcher.validateRow(entityKey, item);
                } catch (AppException error) {
                    panel.context.showException(error);
                    panel.endWait();
                    return;
                }
            }
            panel.parentWindow.openTab(item);
            panel.endWait();
        }
    }
}
