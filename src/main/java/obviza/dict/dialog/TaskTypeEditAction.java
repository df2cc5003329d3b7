/*
 * Opens the single selected row for editing. Without a handler it opens in an EntryDialog; with
 * one it opens as a tab through the handler. TableDispatcher validates the row before it opens,
 * except when the handler already has a tab for it.
 */
package obviza.dict.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edits the selected row of the PopupMenu: in an EntryDialog, or through the bound tab host.
 */
class TaskTypeEditAction implements ActionListener {

    final JTable table;
    final String tableName;
    final PopupMenu panel;

    TaskTypeEditAction(PopupMenu panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] selected = table.getSelectedRows();
        // No selection, or more than one selected row, does nothing and shows no message.
        if (selected.length != 1) {
            return;
        }
        DataRow row = (DataRow) panel.model.getRow(selected[0]);
        if (panel.handler == null) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                panel.context.showException(ex);
                // Only the cursor is reset here, because showBusy has not run in this branch.
                panel.context.resetCursor();
                return;
            }
            new EntryDialog(panel.context, PopupMenu.dictTable, row, new TaskTypeSavedCallback(panel, this.table)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // A tab that is already open is reused without validating the row again.
            if (!panel.handler.hasTab(row)) {
                try {
                    TableDispatcher.validateRow(tableName, row);
                } catch (AppException ex) {
                    panel.context.showException(ex);
                    // Busy state is cleared before returning, so the wait cursor does not stay on
                    // after a failed check.
                    panel.hideBusy();
                    return;
                }
            }
            panel.handler.openTab(row);
            panel.hideBusy();
        }
    }
}
