/*
 * Handles the edit action on the subcategory table. With exactly one row selected, it either
 * validates that row and opens it in a SubcategoryDialog whose result refilters the panel, or
 * hands the row to the panel's tab callbacks when they are set. It reads the panel's tableModel,
 * callbacks and app when the click happens.
 */
package obviza.category.ui6;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edit button of the service subcategory list: the one selected row opens in SubcategoryDialog, or
 * goes to the bound tab host.
 */
class EditRecordListener implements ActionListener {
    final JTable table;
    final String tableName;
    final SubcategoryPanel2 panel;

    EditRecordListener(SubcategoryPanel2 panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] rows = table.getSelectedRows();
        // Zero or several selected rows do nothing.
        if (rows.length != 1) {
            return;
        }
        DataRow row = (DataRow) panel.tableModel.getRow(rows[0]);
        if (panel.callbacks == null) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException e) {
                // A failed validation opens no dialog; the cursor is reset here because the
                // listener returns early.
                panel.app.showException(e);
                panel.app.resetCursor();
                return;
            }
            new SubcategoryDialog(panel.app, SubcategoryPanel2.tableName, row, result -> {
                panel.applyFilter((DataRow) result);
                table.requestFocus();
            }).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.callbacks.openTab(row);
            panel.hideBusy();
        }
    }
}
