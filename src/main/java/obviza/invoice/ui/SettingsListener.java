/*
 * Handles the info button by opening the row-limit dialog, which starts from the shared rowLimit;
 * SettingsCallback reloads the list when the dialog reports a result.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;
import obviza.ui2.ResultListener;

class SettingsListener implements ActionListener {

    final JTable table;

    final InvoiceListPanel panel;

    SettingsListener(InvoiceListPanel panel,JTable table){
        this.panel=panel;
        this.table=table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        ResultListener limitListener = new SettingsCallback(this);

        // The dialog receives the static rowLimit, which is 50 unless it has been changed.
        LimitDialog dlg = new LimitDialog(panel.app, limitListener, InvoiceListPanel.rowLimit);

        dlg.setVisible(true);

        panel.repaint();

    }

}
