/*
 * Deletes the table rows the user selected, after saving the document and asking for confirmation.
 * It saves through the panel's DocumentTabsPanel2 form and collects the selected DataRows and
 * their labels into a confirmation message. On a yes it calls RecordActions.deleteAll, and on
 * success it reloads the table and refreshes the document.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRowsListener implements ActionListener {
    final JTable table;
    final String dictName;
    final DocPositionPanel owner;

    DeleteRowsListener(DocPositionPanel owner, JTable table,
            String dictName) {
        this.owner = owner;
        this.table = table;
        this.dictName = dictName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        DocumentTabsPanel2 dtp = (DocumentTabsPanel2) this.owner.form;
        // Saving comes first: if save(true) fails, nothing is read from the selection and nothing
        // is deleted.
        boolean saved = dtp.save(true);
        if (!saved) {
            return;
        }
        int[] srows = this.table.getSelectedRows();
        if (srows.length == 0) {
            String msgx = owner.context.translate("bitte_waehlen_sie_eine_zeile_aus.");
            this.owner.context.showError(msgx);
            return;
        }
        List<DataRow> drows = new ArrayList<DataRow>();
        String enuml = "";
        // Selected indices go straight to tableModel.getRow; a null row is skipped, so it neither
        // reaches deleteAll nor gets a label. Selecting two rows gives enuml with two lines, each
        // starting with a newline.
        for (int ii = 0; ii < srows.length; ++ii) {
            int fidx = srows[ii];
            DataRow drow = (DataRow) owner.tableModel.getRow(
                    fidx);
            if (drow != null) {
                drows.add(drow);
                enuml = enuml + "\n" + this.owner.getRowLabel(drow);
            }
        }
        String msg = owner.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        msg = msg + "\n" + enuml;
        String title = owner.context.translate("bestaetigung");
        int choice = this.owner.context.askConfirmation(null,
                msg, title, JOptionPane.YES_NO_OPTION);
        owner.repaint();
        // Any answer other than YES_OPTION leaves every row in place.
        if (choice != JOptionPane.YES_OPTION) {
            return;
        }
        boolean rdx = RecordActions.deleteAll(this.dictName,
                drows, this.owner.host);
        // The table is reloaded and the document refreshed only when deleteAll reports success.
        if (rdx) {
            this.owner.reloadFiltered(null);
            this.table.requestFocus();
            dtp.refreshDocument();
        }
    }
}
