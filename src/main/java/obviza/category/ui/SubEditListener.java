/*
 * Edit button of SubcategoryPanel, acting only on exactly one selected row. Without a picker, the
 * row must pass TableDispatcher.validateRow before SubcategoryDialog opens with SubEditCallback.
 * With one, the row opens through picker.openTab under a wait cursor.
 */
package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class SubEditListener implements ActionListener {
    final JTable table;
    final String tableName;
    final SubcategoryPanel owner;

    SubEditListener(SubcategoryPanel owner, JTable table, String tableName) {
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selrows = table.getSelectedRows();
        // No selection, or a selection of several rows, ends the action silently.
        if (selrows.length != 1) return;

        DataRow dlg = (DataRow) owner.tableModel.getRow(selrows[0]);
        if (owner.picker == null)
        {
            //Öffnen mit Fehlermeldung wenn nicht 100% OK
            try {
                TableDispatcher.validateRow(tableName, dlg);
            } catch (AppException ex) {
                owner.app.showException(ex);
                // A validation failure shows the exception, resets the cursor and returns without
                // opening the dialog.
                owner.app.resetCursor();
                return;
            }
            (new SubcategoryDialog(owner.app, SubcategoryPanel.tableName, dlg, new SubEditCallback(this)))
                    .setVisible(true);
            owner.repaint();
        }
        else
        {
            owner.showBusy();
            // Only rows the picker rejects are validated. A rejected row that passes validateRow
            // is still opened.
            if (!owner.picker.accepts(dlg)) // 100% OK?
            {
                // nicht erlaubt, dann Fehlermeldung ausgeben
                try {
                    TableDispatcher.validateRow(tableName, dlg);
                } catch (AppException ex) {
                    owner.app.showException(ex);
                    // hideBusy balances showBusy before the early return.
                    owner.hideBusy();
                    return;
                }
            }
            owner.picker.openTab(dlg);
            owner.hideBusy();
        }
    }
}
