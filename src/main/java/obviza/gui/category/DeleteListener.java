/*
 * Handles the delete button. After a confirmation that lists the selected rows' keys, it deletes
 * those category rows through RecordActions.deleteAll and reloads the panel. It then deletes the
 * matching rows of the subcategory table by kat, one SQL statement per category.
 */
package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener implements ActionListener {

    final JTable table;
    final String tableName;
    final CategoryPanel panel;

    DeleteListener(CategoryPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selectedRows = table.getSelectedRows();
        // An empty selection shows an error and deletes nothing.
        if (selectedRows.length == 0) {
            panel.app.showError(panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List<DataRow> del = new ArrayList<>();
        String info = "";
        for (int i = 0; i < selectedRows.length; i++) {
            int sel = selectedRows[i];
            // Rows are collected as objects now, so their labels stay available for the
            // subcategory delete after the table is reloaded; null rows are left out of both the
            // message and the deletion.
            DataRow selectedRow = (DataRow) panel.model.getRow(sel);
            if (selectedRow != null) {
                del.add(selectedRow);
                // Each label goes on its own line, so two rows A and B make the message end with a
                // line A and a line B.
                info += ("\n" + panel.getRowLabel(selectedRow));
            }
        }
        String t = "Wollen Sie wirklich die Kategorie(n) mit den antsprechenden Subkategorien l\u00f6schen?" + "\n" + info;

        String capt = panel.app.translate("bestaetigung");
        // Only an explicit yes continues; answering no or closing the dialog returns without
        // deleting.
        int i = panel.app.askConfirmation(null, t, capt, JOptionPane.YES_NO_OPTION);
        panel.repaint();

        if (i != JOptionPane.YES_OPTION) {
            return;
        }

        // The table is reloaded only when deleteAll returns true.
        if (RecordActions.deleteAll(tableName, del, panel.handler)) {
            panel.load(null, CategoryPanel.rowLimit);
        } else {
            return;
        }
        // Subcategories are deleted after that step only when deleteAll returned true, one statement per
        // row. A failure is shown and the remaining rows still run.
        for (DataRow s : del) {
            String kat = panel.getRowLabel(s);
            // The table prefix comes from the app, and single quotes in the label are doubled; for
            // example, the label a'b gives kat='a''b'.
            String sql = "delete from " + panel.app.getTablePrefix() + "dict_subkat_zeitkonto where kat='" + String.valueOf(kat).replace("'", "''") + "'";
            try {
                Database.executeUpdate(panel.app, sql);
            } catch (AppException ee) {
                panel.app.showException(ee);
            }
        }
    }
}
