/*
 * Handles the edit button for exactly one selected row. With no host bound, it opens a
 * DesignationDialog whose result comes back through ModifyCallback. With a host bound, it
 * validates the row unless the host already has a tab for it, then passes the row to the host.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui.DesignationDialog;
import obviza.ui2.ResultListener;

class ModifyListener implements ActionListener {

    final JTable table;
    final String objectType;
    final InvoiceListPanel panel;
    
    ModifyListener (InvoiceListPanel panel,JTable table,String objectType){
        this.panel=panel;
        this.table=table;
        this.objectType=objectType;    
    }
    @Override
    public void actionPerformed(ActionEvent evt) {


        int[] selection = table.getSelectedRows();

        // Zero or several selected rows end the action without a message.
        if (selection.length != 1) {
            return;
        }

        DataRow row = (DataRow) panel.model.getRow(selection[0]);

        if (panel.host == null) {

            ResultListener modifyListener=new ModifyCallback(this);

            new DesignationDialog(panel.app,InvoiceListPanel.objectType,row, modifyListener).setVisible(true);

            panel.repaint();


        } else {

            panel.showBusy();

            // When hasTab returns true for the row, validation is skipped and the row goes
            // straight to the host.
            boolean isReadOnly=panel.host.hasTab(row);

            if(!isReadOnly){

                try {
                    TableDispatcher.validateRow(objectType, row);
                } catch (AppException ex) {

                    // If validation fails, the error is shown, the busy cursor is cleared before
                    // returning, and the row is not passed to the host.
                    panel.app.showException(ex);

                    panel.hideBusy();

                    return;
                }
            }

            panel.host.accept(row);

            panel.hideBusy();
        }


    }

}
