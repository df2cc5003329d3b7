/*
 * Deletes the rows selected in a JTable once the user answers yes to a confirmation. Each selected
 * index is looked up in the panel's tableModel, and each row found is collected with its label for
 * the prompt. The collected rows then go to RecordActions.deleteAll with the dictionary name and
 * the panel's listener. With nothing selected, it shows a translated error and does nothing else.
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

class DeleteRowsListener implements ActionListener {
    final JTable table;
    final String dictionaryName;
    final StudioPanel panel;

    DeleteRowsListener(StudioPanel studioPanel, JTable jTable, String s) {
        this.panel = studioPanel;
        this.table = jTable;
        this.dictionaryName = s;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows = this.table.getSelectedRows();
        if (selectedRows.length == 0) {
            this.panel.context.showError(this.panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
        } else {
            List rows = new ArrayList();
            // Each label gets a leading newline, so rows A and B give "\nA\nB". The prompt then
            // reads the question, a blank line, and A and B on their own lines.
            String names = "";
            for (int rowIndex : selectedRows) {
                DataRow row = (DataRow) this.panel.tableModel.getRow(rowIndex);
                // A null row is skipped, so it is neither deleted nor listed in the prompt.
                if (row != null) {
                    rows.add(row);
                    names = names + "\n" + this.panel.getRowLabel(row);
                }
            }
            String question = this.panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
            int answer = this.panel.context.askConfirmation(null, question + "\n" + names, this.panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
            this.panel.repaint();
            // Only a yes goes ahead, and the table reloads only when deleteAll reports success.
            if (answer == JOptionPane.YES_OPTION) {
                if (RecordActions.deleteAll(this.dictionaryName, rows, this.panel.listener)) {
                    this.panel.refresh(null, StudioPanel.rowLimit);
                }
            }
        }
    }
}
