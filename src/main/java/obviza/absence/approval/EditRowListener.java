/*
 * Handles the edit action of the approval table. The single selected DataRow is taken from
 * panel.tableModel and checked with TableDispatcher.validateRow. It is then opened either in a
 * BookingDialog whose result refilters the panel or in a tab of panel.listener.
 */
package obviza.absence.approval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.absence.BookingDialog;
import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Edit button: the one selected request is read in full and opened in BookingDialog, or handed
 * to the bound listener.
 */
class EditRowListener implements ActionListener {
    final JTable table;
    final String entityName;
    final AbsenceApprovalPanel panel;

    EditRowListener(AbsenceApprovalPanel panel, JTable table, String entityName) {
        this.panel = panel;
        this.table = table;
        this.entityName = entityName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] rows = table.getSelectedRows();
        // Exactly one row must be selected; otherwise nothing happens.
        if (rows.length != 1) {
            return;
        }
        DataRow row = (DataRow) panel.tableModel.getRow(rows[0]);
        // Validation is skipped only when a listener is bound and already has a tab for this row.
        // A failed check shows the error, resets the cursor and stops before anything opens.
        if (panel.listener == null || !panel.listener.hasTab(row)) {
            try {
                TableDispatcher.validateRow(entityName, row);
            } catch (AppException ex) {
                panel.app.showException(ex);
                panel.app.resetCursor();
                return;
            }
        }
        // Without a listener the row is edited in a BookingDialog; the row it returns becomes the
        // panel's filter and focus returns to the table.
        if (panel.listener == null) {
            try {
                BookingDialog dialog = new BookingDialog(panel.app, AbsenceApprovalPanel.entityName, row,
                        new ResultListener() {
                            public void onResult(Object result) {
                                panel.setFilter((DataRow) result);
                                table.requestFocus();
                            }
                        });
                dialog.setVisible(true);
                panel.repaint();
            } catch (AppException ex) {
                panel.app.showException(ex);
            }
        } else {
            // With a listener, openTab runs between showBusy and hideBusy.
            panel.showBusy();
            panel.listener.openTab(row);
            panel.hideBusy();
        }
    }
}
