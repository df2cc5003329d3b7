/*
 * Edits the single selected row. Without an owner it validates the row and opens a CategoryDialog
 * whose result goes to EditCallback. With an owner it opens the row through the owner, and
 * validates only rows the owner has no tab for yet.
 */
package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditButtonListener implements ActionListener {
    final JTable table;
    final String key;
    final SubcategoryPanel panel;

    EditButtonListener(SubcategoryPanel panel, JTable table, String key) {
        this.panel = panel;
        this.table = table;
        this.key = key;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = this.table.getSelectedRows();
        // No selection, or more than one selected row, leaves the click without effect.
        if (rows.length != 1) {
            return;
        }
        DataRow item = (DataRow) panel.tableModel.getRow(rows[0]);
        if (panel.owner == null) {
            try {
                TableDispatcher.validateRow(key, item);
            } catch (AppException e2) {
                // resetCursor clears any wait cursor, and the dialog is not opened.
                panel.context.showException(e2);
                panel.context.resetCursor();
                return;
            }

            new CategoryDialog(panel.context, SubcategoryPanel.dictionaryKey, item, new EditCallback(this)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            if (!panel.owner.hasTab(item)) {
                try {
                    TableDispatcher.validateRow(key, item);
                } catch (AppException e2) {
                    panel.context.showException(e2);
                    // hideBusy pairs with the showBusy above, so the wait cursor does not stay
                    // after a failed check.
                    panel.hideBusy();
                    return;
                }
            }

            panel.owner.open(item);
            panel.hideBusy();
        }
    }
}
