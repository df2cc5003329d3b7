/*
 * Handles the edit action when exactly one table row is selected. Without a selection handler it
 * validates the row and opens ShelfDialog, whose result EditResultHandler writes back. With a
 * selection handler it passes the row to that handler instead.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * ShelfPanel toolbar listener.
 */
class EditActionListener implements ActionListener {

    JTable table;
    String shelfKey;
    ShelfPanel panel;

    EditActionListener(ShelfPanel panel, JTable table, String shelfKey) {
        this.panel = panel;
        this.table = table;
        this.shelfKey = shelfKey;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // Zero or several selected rows end the action silently.
        if (rows.length != 1) {
            return;
        }
        final DataRow selected = (DataRow) panel.tableModel.getRow(rows[0]);
        if (panel.selectionHandler == null) {
            try {
                // If validation fails, the error is shown, the cursor is reset and no dialog
                // opens.
                TableDispatcher.validateRow(shelfKey, selected);
            } catch (AppException ex) {
                panel.context.showException(ex);
                panel.context.resetCursor();
                return;
            }
            ShelfDialog dlg = new ShelfDialog( panel.context, ShelfPanel.shelfKey, selected, new EditResultHandler(this));
            dlg.setVisible(true);
            panel.repaint();
        } else {
            // The busy cursor is set before the handler's check and cleared on every exit of this
            // branch, including the validation failure.
            panel.showBusy();
            // Validation runs only for rows the selection handler does not accept; accepted rows
            // go straight to select.
            if (!panel.selectionHandler.accepts(selected)) {
                try {
                    TableDispatcher.validateRow(shelfKey, selected);
                } catch (AppException ex) {
                    panel.context.showException(ex);
                    panel.hideBusy();
                    return;
                }
            }
            panel.selectionHandler.select(selected);
            panel.hideBusy();
        }
    }
}
