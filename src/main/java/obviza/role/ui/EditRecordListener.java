/*
 * Edit button of PublisherPanel2. The one selected row is validated and then opened, either in a
 * PublisherEditDialog whose result EditRecordCallback handles, or through the panel's handler.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditRecordListener implements ActionListener {
    final JTable table;
    final String tableName;
    final PublisherPanel2 panel;

    EditRecordListener(PublisherPanel2 panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] rows = table.getSelectedRows();
        // Only a single selected row is edited.
        if (rows.length != 1) {
            return;
        }
        DataRow row = (DataRow) panel.model.getRow(rows[0]);
        // Without a handler, validation must pass before the dialog is built. An AppException is
        // shown, the cursor is reset and nothing opens.
        if (panel.handler == null) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                panel.context.showException(ex);
                panel.context.resetCursor();
                return;
            }
            PublisherEditDialog dialog = new PublisherEditDialog(panel.context, PublisherPanel2.tableName, row, new EditRecordCallback(this));
            dialog.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // Validation is skipped when hasTab reports the row. A failure shows the error and
            // ends the busy state that showBusy began, so it does not remain after the early
            // return.
            if (!panel.handler.hasTab(row)) {
                try {
                    TableDispatcher.validateRow(tableName, row);
                } catch (AppException ex) {
                    panel.context.showException(ex);
                    panel.hideBusy();
                    return;
                }
            }
            panel.handler.openTab(row);
            panel.hideBusy();
        }
    }
}
