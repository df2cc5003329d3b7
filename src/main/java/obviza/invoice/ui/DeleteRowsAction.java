/*
 * Deletes the selected position rows after a confirmation. It saves the invoice first and collects
 * the DataRow behind each selected table row. It then lists their labels in a translated yes/no
 * prompt and passes the rows to RecordActions.deleteAll together with owner.container.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.h.records.RecordActions;
import obviza.core.DataRow;

class DeleteRowsAction implements ActionListener {
    final PositionPanel owner;
    final JTable table;
    final String tableName;
    DeleteRowsAction(PositionPanel owner, JTable table, String tableName) {
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    
        // A failed save aborts before the selection is even read.
        if(!((InvoicePanel2)owner.host).saveInvoice(true)) {
            return;
        }

        // get selected row indices
        final int[] rows = table.getSelectedRows();

        // check if record is selected
        if (rows.length == 0) {
            // With nothing selected, the user gets a translated hint and no confirmation is shown.
            owner.app.showMessage(owner.app
                    .translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        // show message: deleted rows
        String names = "";

        // get items to delete
        final List<DataRow> rows_to_delete = new ArrayList<DataRow>();

        for (int j = 0; j < rows.length; j++) {
            final int row = rows[j];
            // Indexes from getSelectedRows go straight to model.getRow; a null record is left out
            // of both the delete list and the prompt.
            DataRow record = (DataRow) owner.model.getRow(row);

            if (record != null) {
                rows_to_delete.add(record);
                names += "\n" + owner.getRowLabel(record);
            }
        }

        final String msg1 = owner.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");

        // Each label was added with a leading line break. With labels A and B, msg reads msg1,
        // then a blank line, then A and B on their own lines.
        final String msg = msg1 + "\n" + names;
        
        final String title = owner.app.translate("bestaetigung");
        final int result = owner.app.showConfirmDialog(null, msg, title, JOptionPane.YES_NO_OPTION);
     
        owner.repaint();
        
        // Only YES_OPTION continues; any other result leaves the rows untouched.
        if (result != JOptionPane.YES_OPTION) {
            return;
        }

        // Reload, refocus and persist happen only when deleteAll reports success.
        if (RecordActions.deleteAll(tableName,
                rows_to_delete, owner.container)) {
            owner.reloadWithFilter(null);
            table.requestFocus();
            ((InvoicePanel2)owner.host).persistAndReload();
        }
        
    }
}
