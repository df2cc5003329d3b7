/*
 * Deletes the rows selected in a PersonPanel2 table. It collects their DataRows from personModel,
 * lists the label of each in a yes/no confirmation, passes them to RecordActions.deleteAll with
 * itemType and the panel's host, and reloads the page with personRowLimit on success.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeletePersonListener implements ActionListener {
    final JTable table;
    final String itemType;
    final PersonPanel2 panel;

    DeletePersonListener(PersonPanel2 v, JTable table, String itemType) {
        this.panel = v;
        this.table = table;
        this.itemType = itemType;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        int[] r = this.table.getSelectedRows();
        // With nothing selected, an error is shown and nothing else happens.
        if (r.length == 0) {
            this.panel.appContext.showError(this.panel.appContext.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        // Null rows are dropped from both the list and the message, so the dialog can still appear
        // with an empty list.
        List<DataRow> recList = new ArrayList<>();
        String selItems = "";
        for (int i = 0; i < r.length; i++) {
            DataRow rs = (DataRow) this.panel.personModel.getRow(r[i]);
            if (rs != null) {
                recList.add(rs);
                // Each label is prefixed with a newline, so rows A and B give "\nA\nB" and the
                // message ends up with a blank line before the list.
                selItems = selItems + "\n" + this.panel.getRowLabel(rs);
            }
        }
        String msg = this.panel.appContext.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int rsl = this.panel.appContext.askConfirmation(null, msg + "\n" + selItems, this.panel.appContext.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // The repaint runs whatever the answer is.
        this.panel.repaint();
        if (rsl != JOptionPane.YES_OPTION) {
            return;
        }
        // The person table is reloaded only when RecordActions.deleteAll reports success.
        if (RecordActions.deleteAll(this.itemType, recList, this.panel.host)) {
            this.panel.reloadPage(null, PersonPanel2.personRowLimit);
        }
    }
}
