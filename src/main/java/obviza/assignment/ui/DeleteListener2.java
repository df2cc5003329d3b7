/*
 * Deletes the rows selected in a TaskPanel's table after a yes/no confirmation. Each selected
 * index is looked up in the panel's tableModel and described through describeItem for the prompt.
 * The collected rows then go, with the table name and the panel's editor, to
 * RecordActions.deleteAll.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Deletes the selected rows after confirmation.
 */
class DeleteListener2 implements ActionListener {
  final TaskPanel panel;
  final JTable table;
  final String tableName;

      DeleteListener2(TaskPanel assignment_panel, JTable table_in, String table_name) {
          panel = assignment_panel;
          table = table_in;
          tableName = table_name;
      }

    @Override
    public void actionPerformed(ActionEvent event) {

        int[] selected = table.getSelectedRows();

        // Without a selection only an error is shown, and no confirmation is asked.
        if (selected.length == 0) {
            panel.session.showError(panel.session.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        // Rows the model returns as null are left out of both the list and the text. Each kept row
        // adds a newline and its description, so rows A and B give a newline, A, a newline, B.
        List items = new ArrayList();
        String descriptions = "";

        for (int i = 0; i < selected.length; i++) {
            int index = selected[i];
            DataRow item
                    = (DataRow) panel.tableModel.getRow(index);
            if (item != null) {
                items.add(item);
                descriptions += "\n" + panel.describeItem(item);
            }
        }

        String confirm = panel.session.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int answer = panel.session.askConfirmation(
                null,
                confirm+"\n"+descriptions,
                panel.session.translate("bestaetigung"),
                JOptionPane.YES_NO_OPTION);

        panel.repaint();

        // Any answer other than YES_OPTION leaves every row in place.
        if (answer != JOptionPane.YES_OPTION) {
            return; // USER ACTION: no delete
        }

        // The list is reloaded only when deleteAll returns true, and with the filters of the last
        // reload.
        if (RecordActions.deleteAll(tableName, items, panel.editor)) {
            panel.loadRows(null, panel.rowLimit);
        }
    }
}
