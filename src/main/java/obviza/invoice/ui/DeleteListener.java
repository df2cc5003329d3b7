/*
 * Deletes the selected invoice rows after a yes/no confirmation that lists each row's label, then
 * reloads the list if RecordActions reports success.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener implements ActionListener {

    final JTable table;
    final String objectType;

    final InvoiceListPanel panel;

    DeleteListener(InvoiceListPanel panel,JTable table,String objectType){
        this.panel=panel;
        this.table=table;
        this.objectType=objectType;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        int[] selection = table.getSelectedRows();

        // With nothing selected, an error is shown and nothing is asked or deleted.
        if (selection.length == 0) {

            panel.app.showError(panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));

            return;
        }

        List rows = new ArrayList();

        String list = "";

        for (int i = 0; i < selection.length; i++) {

            DataRow r = (DataRow) panel.model.getRow(selection[i]);

            // Rows for which the model returns null are skipped, so they appear neither in the
            // question nor among the rows passed for deletion.
            if (r != null) {

                rows.add(r);

                list += "\n" + panel.getRowLabel(r);
            }
        }

        String question = panel.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");

        int answer = panel.app.askConfirmation(null, question + "\n" + list, panel.app.translate("bestaetigung"),  JOptionPane.YES_NO_OPTION);

        panel.repaint();

        // Any answer other than yes, including closing the dialog, cancels the deletion.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
       
        boolean ok = RecordActions.deleteAll(objectType,rows, panel.host);

                // A false result leaves the list as it is; a true result reloads it with the
                // default rowLimit and the current text filter.
                if (ok) {
                    panel.loadPage(null, InvoiceListPanel.rowLimit);
                }

      

    }

}
