/*
 * Opens the single selected service for editing. Without a tab host, it first validates the row
 * through TableDispatcher, then shows a modal ArticleDialog whose result flows into EditCallback4.
 * With a tab host, it validates only rows that have no tab yet, then hands the row to openTab. On
 * a validation error the exception is shown and nothing opens.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener3 implements ActionListener {
    final ServiceEditorDialog panel;
    final JTable table;
    final String dictName;
    EditActionListener3(ServiceEditorDialog panel, JTable table, String dictName) { this.panel=panel; this.table=table; this.dictName=dictName; }
    @Override
    public void actionPerformed(final ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // Zero or several selected rows do nothing, and unlike delete, no message is shown.
        if (rows.length != 1) return;
        DataRow row = (DataRow) panel.model.getRow(rows[0]);
        if (panel.chooser == null) {
            try {
                TableDispatcher.validateRow(dictName, row);
            } catch (AppException ex) {
                // The cursor is reset before returning, so a wait cursor set elsewhere does not
                // stay.
                panel.context.showException(ex);
                panel.context.resetCursor();
                return;
            }
            ArticleDialog dialog = new ArticleDialog(panel.context, ServiceEditorDialog.dictionaryName, row, new EditCallback4(this));
            dialog.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // A row that already has a tab skips validation, so switching to it cannot fail here.
            if (!panel.chooser.hasTab(row)) {
                try {
                    TableDispatcher.validateRow(dictName, row);
                } catch (AppException ex) {
                    panel.context.showException(ex);
                    // hideBusy is needed before this early return to clear the wait cursor set by
                    // showBusy.
                    panel.hideBusy();
                    return;
                }
            }
            panel.chooser.openTab(row);
            panel.hideBusy();
        }
    }
}
