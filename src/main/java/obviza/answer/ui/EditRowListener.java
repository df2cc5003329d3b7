/*
 * Opens the single selected test, cast to TaskResult, for editing. Without a parent on the panel,
 * the test is checked by TableDispatcher.validateRow and then opens in a TestDialog if it is not
 * yet evaluated, or in an EvaluationDialog otherwise. With a parent, a busy indicator wraps the
 * work, the check runs only when the parent has no tab for the test yet, and the parent's edit
 * opens it.
 */
package obviza.answer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TaskResult;
import obviza.assignment.ui.TestStatus;
import obviza.b.u.b.evaluation.EvaluationDialog;

class EditRowListener implements ActionListener {

    final JTable table;
    final String tableName;
    final DataTablePanel panel;

    EditRowListener(DataTablePanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] sel = table.getSelectedRows();
        // Zero rows and several rows give the same error, because editing needs exactly one row.
        if (sel.length != 1) {
            panel.session.showError(panel.session.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        TaskResult test = (TaskResult) panel.tableModel.getRow(sel[0]);

        if (panel.parent == null) {

            try {
                TableDispatcher.validateRow(tableName, test);
            } catch (AppException ex) {
                panel.session.showException(ex);
                panel.session.resetCursor();
                return;
            }

            // Nicht bewertete Tests zum Bearbeiten anzeigen,
            // ansonsten die Auswertung
            if (!TestStatus.isEvaluated(test)) {
                // TestDialog is modal, so setVisible(true) returns only once it is hidden, and the
                // repaint runs after that.
                new TestDialog(panel.session, DataTablePanel.tableName, test, new EditDoneCallback(this)).setVisible(true);
                panel.repaint();
            } else {
                new EvaluationDialog(panel.session, DataTablePanel.tableName, test, new EditCancelledCallback(this), true).setVisible(true);
                panel.repaint();
            }
        } else {
            panel.showBusy();

            if (!panel.parent.hasTab(test)) {
                try {
                    TableDispatcher.validateRow(tableName, test);
                } catch (AppException ex) {
                    panel.session.showException(ex);
                    // Ends the busy state started above before returning, so a failed check does
                    // not leave it on.
                    panel.hideBusy();
                    return;
                }
            }

            // Bearbeiten
            panel.parent.edit(test);

            panel.hideBusy();
        }
    }
}
