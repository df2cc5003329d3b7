/*
 * Deletes the selected role rows once the user confirms a list of their labels. Each selected
 * index is resolved through the panel's model. Rows that come back null are dropped, and each kept
 * row adds one label line to the question. Deletion runs through RecordActions.deleteAll with the
 * panel's bound listener, which is null when nothing is bound.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener3 implements ActionListener {

    final JTable table;
    final String roleName;
    final RolePanel2 panel;

    DeleteListener3(RolePanel2 panel, JTable table, String roleName) {
        this.panel = panel;
        this.table = table;
        this.roleName = roleName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] rows = this.table.getSelectedRows();
        // An empty selection only shows an error; nothing is deleted.
        if (rows.length == 0) {
            panel.context.showError(this.panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List list = new ArrayList();
        String text = "";
        for (int i = 0; i < rows.length; i++) {
            int row = rows[i];
            DataRow document = (DataRow)this.panel.model.getRow(row);
            if (document != null) {
                list.add(document);
                // Each label starts with a newline, so rows labelled A and B appear on separate
                // lines below the question.
                text += "\n" + panel.getRowLabel(document);
            }
        }
        String message = this.panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int choice = this.panel.context.askConfirmation(null, message + "\n" + text, 
                this.panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        this.panel.repaint();
        // Answering NO or closing the dialog both leave the rows untouched.
        if (choice != JOptionPane.YES_OPTION) {
            return;
        }
        // The page reloads only when deleteAll reports success.
        if (RecordActions.deleteAll(roleName, list, this.panel.listener)) {
            // The reload keeps the last filter term and uses the static rowLimit.
            this.panel.loadPage(null, RolePanel2.rowLimit);
        }
    }
}
