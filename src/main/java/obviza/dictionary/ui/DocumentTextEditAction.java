/*
 * Sends the single selected document-text row through one validation step and then to one of two
 * editors, chosen by whether the panel has a host. DocumentTextSavedCallback receives the dialog's
 * result.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edit button of DocumentTextPanel: exactly one selected row is reloaded and opened in a TextBlockDialog, or as a
 * tab when the panel has a tab host.
 */
class DocumentTextEditAction implements ActionListener {

    final JTable table;
    final String tableName;
    final DocumentTextPanel panel;

    DocumentTextEditAction(DocumentTextPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        if (rows.length != 1) {
            return;
        }
        DataRow row = (DataRow) panel.model.getRow(rows[0]);
        // Without a host, validation always runs. With a host it runs only when no tab exists yet:
        // if the host already has a tab open, the row goes straight to openTab.
        if (panel.host == null || !panel.host.hasTab(row)) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                panel.app.showException(ex);
                // resetCursor runs on failure in both modes, since showBusy has not been called
                // yet at this point.
                panel.app.resetCursor();
                return;
            }
        }
        if (panel.host == null) {
            new TextBlockDialog(panel.app, DocumentTextPanel.dictName, row, new DocumentTextSavedCallback(this.panel, this.table)).setVisible(true);
            panel.repaint();
        } else {
            // The busy state wraps only openTab, because validation already happened above.
            panel.showBusy();
            panel.host.openTab(row);
            panel.hideBusy();
        }
    }
}
