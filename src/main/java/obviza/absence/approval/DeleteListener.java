/*
 * Deletes the table rows selected in VacationQuotaPanel after the user confirms a list of their
 * labels, then reloads the table with the stored filters and the default row limit. With no
 * selection, an error is shown and nothing is deleted.
 */
package obviza.absence.approval;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener implements java.awt.event.ActionListener {

    final JTable table;
    final String entityName;
    final VacationQuotaPanel panel;

    DeleteListener(VacationQuotaPanel panel, JTable table, String entityName){
        this.panel = panel;
        this.table = table;
        this.entityName = entityName;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        int[] sel = table.getSelectedRows();
        if (sel.length == 0) {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List list = new ArrayList();
        String objects = "";
        for (int i = 0; i < sel.length; i++) {
            int index = sel[i];
            DataRow e = (DataRow) panel.tableModel.getRow(index);
            // Rows the model returns as null are left out of both the delete list and the
            // confirmation text.
            if (e != null) {
                list.add(e);
                // Each label starts with a newline, so with rows A and B the message reads the
                // question, an empty line, then A and B on their own lines.
                objects += "\n" + panel.getRowLabel(e);
            }
        }
        String question = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int confirmed = panel.context.askConfirmation(null, question + "\n" + objects, panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        // Any answer other than Yes, including closing the dialog, cancels the delete.
        if (confirmed != JOptionPane.YES_OPTION) {return;}
        if (RecordActions.deleteAll(entityName, list, panel.parent)) {
            // The page reloads only when deleteAll reports success.
            panel.loadRows(null, panel.rowLimit);
        }
    }

}
