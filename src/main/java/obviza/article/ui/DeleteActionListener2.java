/*
 * Deletes the rows selected in the service table once the user confirms. Each selected row number
 * is looked up in the panel's model, and its label from getRowLabel is added to the confirmation
 * text. After a yes, the rows and the panel's optional tab host go to RecordActions.deleteAll.
 * When that reports success, the list is reloaded with the stored filter.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteActionListener2 implements ActionListener {
    final ServiceEditorDialog panel;
    final JTable table;
    final String dictName;
    DeleteActionListener2(ServiceEditorDialog panel, JTable table, String dictName) { this.panel=panel; this.table=table; this.dictName=dictName; }
    @Override
    public void actionPerformed(final ActionEvent e) {
        int[] rows = this.table.getSelectedRows();
        // With nothing selected, an error is shown and nothing is deleted.
        if (rows.length == 0) {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List items = new ArrayList();
        String names = "";
        for (int i = 0; i < rows.length; i++) {
            int r = rows[i];
            DataRow row = (DataRow) panel.model.getRow(r);
            // Rows the model returns as null are skipped, so they appear in neither the message
            // nor the delete list. Each label goes on its own line, so two rows A and B give
            // "\nA\nB".
            if (row != null) {
                items.add(row);
                names += "\n" + panel.getRowLabel(row);
            }
        }
        String msg = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int confirm = panel.context.askConfirmation(null, msg + "\n" + names, panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // Repaints after the modal question. Any answer other than yes, including closing the
        // dialog, aborts here.
        panel.repaint();
        if (confirm != JOptionPane.YES_OPTION) return;
        // The reload happens only when deleteAll reports success. It uses the static rowLimit,
        // which is 50 by default.
        if (RecordActions.deleteAll(dictName, items, panel.chooser)) {
            panel.loadPage(null, ServiceEditorDialog.rowLimit);
        }
    }
}
