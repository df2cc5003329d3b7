/*
 * Deletes the table rows selected in ItemPanel2 once the user confirms. It collects the selected
 * rows from the panel's model and lists their labels in a yes/no prompt. It then passes them, with
 * the item type and host, to RecordActions.deleteAll, and reloads the table up to rowLimit when
 * that call succeeds. With nothing selected it shows an error and stops.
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

class DeleteItemListener implements ActionListener {
    final JTable table;
    final String itemType;
    final ItemPanel2 panel;

    DeleteItemListener(ItemPanel2 v, JTable table, String itemType) {
        this.panel = v;
        this.table = table;
        this.itemType = itemType;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        int[] r = this.table.getSelectedRows();
        if (r.length == 0) {
            this.panel.application.showError(this.panel.application.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List<DataRow> recList = new ArrayList<>();
        String selItems = "";
        for (int i = 0; i < r.length; i++) {
            int row = r[i];
            // A row the model returns as null is skipped, so it is neither deleted nor listed in
            // the prompt.
            DataRow rs = (DataRow) this.panel.model.getRow(row);
            if (rs != null) {
                recList.add(rs);
                // Each selected row adds one line to the confirmation text, built by getRowLabel.
                selItems = selItems + "\n" + this.panel.getRowLabel(rs);
            }
        }
        String msg = this.panel.application.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int rsl = this.panel.application.askConfirmation(null, msg + "\n" + selItems, this.panel.application.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        this.panel.repaint();
        // Only a yes goes on; every other answer stops here.
        if (rsl != JOptionPane.YES_OPTION) {
            return;
        }
        // The table is reloaded only when RecordActions.deleteAll reports success.
        if (RecordActions.deleteAll(this.itemType, recList, this.panel.host)) {
            // reload(null, ...) keeps the stored filterQuery, so the refreshed table shows the
            // same filter as before the delete.
            this.panel.reload(null, ItemPanel2.rowLimit);
        }
    }
}
