/*
 * Opens the one selected category row for editing: in a CategoryDialog2 when the panel has no
 * owner, otherwise through the owner's open call. Before opening, the row is checked with
 * TableDispatcher.validateRow using the stored key. An AppException from that check is shown and
 * ends the action. The owner branch wraps its work in showBusy and hideBusy.
 */
package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener implements ActionListener {
    final JTable table;
    final String key;
    final CategoryPanel panel;

    EditActionListener(CategoryPanel panel, JTable table, String key) {
        this.panel = panel;
        this.table = table;
        this.key = key;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = this.table.getSelectedRows();
        // Nothing happens with zero or several selected rows; for example, a selection of rows 2
        // and 5 is ignored.
        if (rows.length != 1) {
            return;
        }
        DataRow item = (DataRow) panel.tableModel.getRow(rows[0]);
        if (panel.owner == null) {
            try {
                TableDispatcher.validateRow(key, item);
            } catch (AppException e2) {
                panel.appContext.showException(e2);
                panel.appContext.resetCursor();
                return;
            }

            new CategoryDialog2(panel.appContext, CategoryPanel.DICT_NAME, item, new EditResultCallback(this)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // If the owner already has a tab for this row, validation is skipped and open is
            // called directly; a failed check still runs hideBusy before returning.
            if (!panel.owner.hasTab(item)) {
                try {
                    TableDispatcher.validateRow(key, item);
                } catch (AppException e2) {
                    panel.appContext.showException(e2);
                    panel.hideBusy();
                    return;
                }
            }

            panel.owner.open(item);
            panel.hideBusy();
        }
    }
}
