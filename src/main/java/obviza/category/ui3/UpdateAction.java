/*
 * Validation through TableDispatcher runs before the dialog opens, and only on the dialog path.
 * The dialog's result refilters the list, and the tab host path skips validation.
 */
package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edit button of the subcategory list: the one selected row opens in SubcategoryDialog, or goes to
 * the bound tab host.
 */
class UpdateAction implements ActionListener {
    final JTable table;
    final String tableName;
    final SubcategoryPanel2 owner;

    UpdateAction(SubcategoryPanel2 owner, JTable table, String tableName) {
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // No selection or a multi-row selection does nothing and shows no message, unlike delete.
        if (rows.length != 1) {
            return;
        }
        DataRow row = (DataRow) owner.tableModel.getRow(rows[0]);
        if (owner.owner == null) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                owner.app.showException(ex);
                owner.app.resetCursor();
                return;
            }
            new SubcategoryDialog(owner.app, SubcategoryPanel2.tableName, row, result -> {
                owner.applyFilter((DataRow) result);
                table.requestFocus();
            }).setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            owner.owner.openTab(row);
            owner.hideBusy();
        }
    }
}
