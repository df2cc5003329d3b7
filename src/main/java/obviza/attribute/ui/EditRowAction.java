/*
 * Opens the single selected PriorityPanel row for editing. It uses a DictEntryDialog when the
 * panel has no selection listener, and the listener's select otherwise. Nothing happens unless
 * exactly one row is selected. The row is first checked with TableDispatcher.validateRow, and a
 * failure shows the exception, restores the cursor and stops. The listener path skips that check
 * for rows it already has a tab for.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditRowAction implements ActionListener {

    final PriorityPanel panel;
    final String tableName;
    final JTable table;

    EditRowAction(PriorityPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] iRows = table.getSelectedRows();
        if (iRows.length != 1) {
            return;
        }
        DataRow row = (DataRow) panel.model.getRow(iRows[0]);
        if (panel.selectionListener == null) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                panel.app.showException(ex);
                panel.app.resetCursor();
                return;
            }
            DictEntryDialog dlg = new DictEntryDialog(panel.app, PriorityPanel.tableName, row, new EditRowCallback(this));
            dlg.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // A row the listener already holds in a tab goes to select without validation. Only
            // rows not yet held are validated first.
            boolean isCached = panel.selectionListener.hasTab(row);
            if (!isCached) {
                try {
                    TableDispatcher.validateRow(tableName, row);
                } catch (AppException ex) {
                    panel.app.showException(ex);
                    panel.hideBusy();
                    return;
                }
            }
            panel.selectionListener.select(row);
            panel.hideBusy();
        }
    }
}
