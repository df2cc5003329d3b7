/*
 * Delete-button handler for CostCenterPanel. It reads the selected rows from the panel's model and
 * builds one confirmation message. On Yes it deletes the collected rows through
 * RecordActions.deleteAll, passing the panel's editor, and reloads the table only when that call
 * reports success.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Deletes every selected row after a single confirmation that lists each row's getRowLabel text.
 */
class DeleteActionListener2
implements ActionListener {
    final private JTable table;
    final private String settingsKey;
    final CostCenterPanel panel;

    DeleteActionListener2(CostCenterPanel panel, JTable table, String settingsKey){
        this.panel = panel;
        this.table = table;
        this.settingsKey = settingsKey;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] numbs = table.getSelectedRows();
        // An empty selection shows a translated error and stops before any dialog opens.
        if (numbs.length == 0){
          panel.application.showError(panel.application.translate("bitte_waehlen_sie_eine_zeile_aus."));
          return;
        };
        List entries = new ArrayList();
        String table_lines = "";
        for (int n=0; n<numbs.length; n++){
          // The selected view indices go to model.getRow unchanged.
          int tr = numbs[n];
          DataRow dataRow = (DataRow) panel.model.getRow(tr);
          // Null rows are neither listed in the message nor deleted.
          if  (dataRow != null){
            entries.add(dataRow);
            // Each label goes on its own line; for example, rows labelled A and B give "\nA\nB".
            table_lines = table_lines + "\n"
                          + panel.getRowLabel(dataRow);
          };
        }
        String message = panel.application.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int n = panel.application.askConfirmation(
                              null,
                              message + "\n" + table_lines,
                              panel.application.translate("bestaetigung"),
                              JOptionPane.YES_NO_OPTION);
        panel.repaint();
        if(n != JOptionPane.YES_OPTION) return; //Falls kein Ja gewählt wurde, tue nichts.
        boolean success = RecordActions.deleteAll(settingsKey, entries, panel.editor);
        if (success){
          // The reload keeps the filters last built by applyFilter and uses the shared row limit.
          panel.reload(null, CostCenterPanel.rowLimit);  //Keine Selektion.
      };
    }

}
