/*
 * Handles the add action of the absence approval panel. A fresh entry from panel.createEntry goes
 * either to a BookingDialog whose result refilters the panel, or, when panel.listener is set,
 * straight to listener.openTab. Apart from moving focus back to the table, the listener only uses
 * the panel's app, listener and entry factory.
 */
package obviza.absence.approval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.absence.BookingDialog;
import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.ui2.ResultListener;

/**
 * Add button: without a bound listener, a new request opens in BookingDialog and the table
 * reloads after saving. With one, the new row is handed to it.
 */
class AddRowListener implements ActionListener {
    final JTable table;
    final AbsenceApprovalPanel panel;

    AddRowListener(AbsenceApprovalPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (panel.listener == null) {
            try {
                BookingDialog dialog = new BookingDialog(panel.app, AbsenceApprovalPanel.entityName,
                        panel.createEntry(), new ResultListener() {
                            // The row the dialog returns is cast to DataRow and becomes the
                            // panel's filter, after which focus goes back to the table.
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
            // The busy indicator is shown before createEntry and openTab run and hidden after they
            // return.
            panel.showBusy();
            panel.listener.openTab(panel.createEntry());
            panel.hideBusy();
        }
    }
}
