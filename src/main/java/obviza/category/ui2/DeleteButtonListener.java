/*
 * Deletes the selected table rows after a confirmation that lists their labels. If
 * RecordActions.deleteAll reports success, it reloads the table with the current filters and
 * rowLimit.
 */
package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteButtonListener implements ActionListener {
    final JTable table;
    final String key;
    final SubcategoryPanel panel;

    DeleteButtonListener(SubcategoryPanel panel, JTable table, String key) {
        this.panel = panel;
        this.table = table;
        this.key = key;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = this.table.getSelectedRows();
        if (rows.length == 0) {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus.")); // Bitte wählen
            return;
        }
        List items = new ArrayList();
        String preview = "";

        // Selected view indices go straight to tableModel.getRow, and rows it returns as null are
        // skipped, so items may hold fewer entries than rows.
        for (int i = 0; i < rows.length; i++) {
            int index = rows[i];
            DataRow item = (DataRow) panel.tableModel.getRow(index);
            if (item != null) {
                items.add(item);
                // Each label gets its own line: labels A and B give the preview "\nA\nB", which is
                // placed under the question in the dialog.
                preview = preview + "\n" + panel.getRowLabel(item);
            }
        }
        // Wollen Sie wirklich folgende Objekte löschen?
        String msg = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int opt = panel.context.askConfirmation(null, msg + "\n" + preview,
                panel.context.translate("bestaetigung"),
                JOptionPane.YES_NO_OPTION); // Bestätigung

        // The panel repaints once the question closes, whatever the answer was.
        panel.repaint();
        // Only answer YES_OPTION continues; any other answer stops here.
        if (opt != JOptionPane.YES_OPTION) {
            return;
        }
        // deleteAll receives owner, which may be null; the table reloads only when deleteAll
        // returns true.
        if (RecordActions.deleteAll(key, items, panel.owner)) {
            panel.reloadRows(null, SubcategoryPanel.rowLimit);
        }
    }
}
