/*
 * Handles the edit action for a single selected table row. Without a sink on the panel it opens a
 * modal EditDialog; with a sink it opens a tab for the row. The row is first validated through
 * TableDispatcher, except when a tab for it already exists.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edit action for DictTablePanel. It acts only when exactly one row is selected; no selection
 * or several selected rows are ignored.
 */
class EditRowListener implements ActionListener {

    final JTable table;
    final String tableName;
    final DictTablePanel panel;

    EditRowListener(DictTablePanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int selectedRows[] = this.table.getSelectedRows();
        int length = selectedRows.length;
        if (length != 1) {
            return;
        }
        DataRow row = (DataRow) panel.model.getRow(selectedRows[0]);
        // Without a sink the edit happens in a dialog; since EditDialog is modal, setVisible
        // blocks and repaint runs after it closes.
        if (panel.sink == null) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException e) {
                panel.appContext.showException(e);
                // On a validation failure the error is shown and the cursor is reset before giving
                // up.
                panel.appContext.resetCursor();
                return;
            }
            EditDialog dialog = new EditDialog(panel.appContext, DictTablePanel.tableName, row, new EditResultCallback2(this));
            dialog.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // An already open tab skips validation; openTab is called in both cases, and hideBusy
            // always follows it.
            if (!panel.sink.hasTab(row)) {
                try {
                    TableDispatcher.validateRow(tableName, row);
                } catch (AppException e) {
                    panel.appContext.showException(e);
                    panel.hideBusy();
                    return;
                }
            }
            panel.sink.openTab(row);
            panel.hideBusy();
        }
    }
}
