/*
 * Opens the selected item row in a tab through the panel's TabbedPanel, but only after
 * TableDispatcher.validateRow accepts it for tableName. If validation throws AppException, the
 * exception is shown, the cursor is reset and no tab opens.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditItemListener implements ActionListener {
    final JTable table;
    final String tableName;
    final ShelfPanel panel;

    EditItemListener(ShelfPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selectedRows = table.getSelectedRows();
        // With no row selected, or several selected in the multi-select item table, the click does
        // nothing.
        if (selectedRows.length != 1) {
            return;
        }
        DataRow row = (DataRow) panel.itemModel.getRow(selectedRows[0]);
        try {
            TableDispatcher.validateRow(tableName, row);
        } catch (AppException ex) {
            panel.context.showException(ex);
            panel.context.resetCursor();
            return;
        }
        panel.listener.openTab(row);
    }
}
