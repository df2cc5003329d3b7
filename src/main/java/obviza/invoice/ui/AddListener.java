/*
 * Handles the add button. It sets up invoice defaults and builds a new invoice row. With no host
 * bound, the row goes to a DesignationDialog, and the dialog's result comes back through
 * AddCallback. With a host bound, the row goes straight to the host.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.ui.DesignationDialog;
import obviza.ui2.ResultListener;

class AddListener implements ActionListener {

    final JTable table;
    final InvoiceListPanel panel;

    AddListener(InvoiceListPanel panel,JTable table){
        this.panel=panel;
        this.table=table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        try {

            boolean ok=InvoiceFactory.setUpDefaults(panel.app);

            // If setting up the defaults returns false, the action ends and nothing is created.
            if(!ok){
                return;
            }

            if (panel.host == null) {

                ResultListener addListener=new AddCallback(this);

                DataRow row = panel.createObject();

                new DesignationDialog(panel.app,InvoiceListPanel.objectType,row,addListener).setVisible(true);

                panel.repaint();

            } else {

                // The busy cursor is cleared in finally, so it is reset even when createObject or
                // accept fails; an AppException then reaches the catch below.
                panel.showBusy();

                try {
                    DataRow newRow = panel.createObject();

                    panel.host.accept(newRow);
                } finally {
                    panel.hideBusy();
                }
            }

        } catch (AppException t) {
            panel.app.showException(t);
        }
    }

}
