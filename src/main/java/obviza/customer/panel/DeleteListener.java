/*
 * Deletes the task rows selected in the table once the user confirms a list of their labels, then
 * reloads the panel with its current filters and the default row limit.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener implements ActionListener {

    // dependencies
    final TaskPanel panel;
    final JTable table;
    final String taskType;

    DeleteListener(TaskPanel panel, JTable table, String taskType) {
        this.panel = panel;
        this.table = table;
        this.taskType = taskType;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // get selected rows
        int[] selectedRows = table.getSelectedRows();
        // no data selected? show a hint
        if (selectedRows.length == 0) {
            // An empty selection only shows a hint, and nothing is deleted or reloaded.
            panel.app.showError(panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
        } else {
            // build confirmation string
            java.util.List rows = new ArrayList();
            String s = "";
            for (int i = 0; i < selectedRows.length; i++) {
                int row = selectedRows[i];
                DataRow dataRow = (DataRow) panel.model.getRow(row);
                // Rows that the model returns as null are left out of both the delete list and the
                // message.
                if (dataRow != null) {
                    rows.add(dataRow);
                    s += "\n" + panel.getRowLabel(dataRow);
                }
            }
            // ask confirmation
            String text = panel.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
            // For rows labelled A-1 and A-2 the message reads the prompt, then a blank line, then
            // A-1 and A-2 on their own lines.
            int answer = panel.app.askConfirmation(null, text + "\n" + s, panel.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
            panel.repaint();
            // Only an explicit yes goes on; answering no or closing the dialog leaves the rows
            // untouched.
            if (answer != JOptionPane.YES_OPTION) {
                return;
            }
            // delete selected rows
            if (RecordActions.deleteAll(taskType, rows, panel.editor)) {
                panel.loadRows(null, TaskPanel.rowLimit);
            }
        }
    }
}
