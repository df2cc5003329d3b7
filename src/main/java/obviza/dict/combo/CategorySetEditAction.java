/*
 * Handles the edit button of a ComboPanel, which a row double-click also triggers. It acts only on
 * a single selected row. Without bound callbacks it validates the row and opens a CategoryDialog
 * whose save goes to CategorySetSavedCallback. With callbacks it opens the row as a tab,
 * validating it only when no tab for it exists yet.
 */
package obviza.dict.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edits the selected row of the ComboPanel: in a CategoryDialog, or through the bound tab host.
 */
class CategorySetEditAction implements ActionListener {

    final JTable table;
    final String tableName;
    final ComboPanel panel;

    CategorySetEditAction(ComboPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] selected = table.getSelectedRows();
        // With zero or several rows selected, it returns silently with no message.
        if (selected.length != 1) {
            return;
        }
        DataRow row = (DataRow) panel.model.getRow(selected[0]);
        if (panel.handler == null) {
            // Validation runs before the dialog opens. On failure the exception is shown, the
            // cursor is reset and no dialog appears.
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                panel.context.showException(ex);
                panel.context.resetCursor();
                return;
            }
            new CategoryDialog(panel.context, ComboPanel.dictTable, row, new CategorySetSavedCallback(panel, this.table)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // A row that already has a tab skips validation and goes straight to openTab.
            if (!panel.handler.hasTab(row)) {
                try {
                    TableDispatcher.validateRow(tableName, row);
                } catch (AppException ex) {
                    panel.context.showException(ex);
                    // The early return skips the hideBusy at the end, so the busy state set above
                    // is cleared here.
                    panel.hideBusy();
                    return;
                }
            }
            panel.handler.openTab(row);
            panel.hideBusy();
        }
    }
}
