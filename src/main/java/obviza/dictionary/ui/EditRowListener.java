package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edit action for ShippingStatusPanel. It acts only when exactly one row is selected; no selection
 * or several selected rows are ignored.
 */
class EditRowListener implements ActionListener {

    final JTable table;
    final String tableName;
    final ShippingStatusPanel panel;

    EditRowListener(ShippingStatusPanel panel, JTable table, String tableName) {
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
        // With no selection handler, the row is validated and edited in a modal EditDialog. With a
        // handler, validation is skipped for rows the handler already holds, and then the handler
        // opens the row.
        if (panel.selectionHandler == null) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException e) {
                panel.app.showException(e);
                panel.app.resetCursor();
                return;
            }
            EditDialog dialog = new EditDialog(panel.app, ShippingStatusPanel.tableName, row, new EditResultCallback2(this));
            dialog.setVisible(true);
            panel.repaint();
        } else {
            panel.startWait();
            if (!panel.selectionHandler.hasRow(row)) {
                try {
                    TableDispatcher.validateRow(tableName, row);
                } catch (AppException e) {
                    panel.app.showException(e);
                    panel.app.resetCursor();
                    return;
                }
            }
            panel.selectionHandler.openRow(row);
            panel.stopWait();
        }
    }
}
