/*
 * Deletes the table's selected rows after a yes/no prompt. Each selected index is looked up in the
 * panel's model, and the resulting rows are collected in a list. Each row also adds one label line
 * to the prompt text. On a yes answer the list goes to RecordActions.deleteAll, and the panel
 * reloads only when that call returns true.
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

class DeleteActionListener implements ActionListener {
    final JTable table;
    final String dictionaryName;
    final RolePanel panel;

    DeleteActionListener(RolePanel panel, JTable table, String dictionaryName){
        this.panel = panel;
        this.table = table;
        this.dictionaryName = dictionaryName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selectedRows = table.getSelectedRows();

        // With nothing selected, an error is shown and no prompt appears.
        if (selectedRows.length == 0) {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        List<DataRow> list = new ArrayList<>();
        String delMessage = "";

        for (int tableIndex = 0; tableIndex < selectedRows.length; tableIndex++) {

            int modelIndex = selectedRows[tableIndex];
            // The selection index is passed to the model unchanged, as the model row index.
            DataRow selectedRow = (DataRow) panel.model.getRow(modelIndex);

            // Null rows are skipped, so they appear neither in the list nor in the prompt. Three
            // selected rows give three lines in delMessage.
            if (selectedRow != null) {
                list.add(selectedRow);
                delMessage += "\n" + panel.getRowLabel(selectedRow);
            }
        }



        String confirm = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int n = panel.context.askConfirmation(null, confirm + "\n" + delMessage,
                panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);

        panel.repaint();
        // nur löschen aber das Fenster nicht schließen!
        if (n == JOptionPane.YES_OPTION) {

            // On false the table keeps its rows. On true it reloads with the current filter and
            // the static limit, with no row to select.
            if (RecordActions.deleteAll(dictionaryName, list, panel.selectionTarget)) {
                panel.loadRows(null, RolePanel.rowLimit);
            }

        }
    }
}
