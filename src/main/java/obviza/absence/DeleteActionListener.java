/*
 * Deletes the selected table rows after the user confirms a list of their labels. It then reloads
 * the table with the last filter clauses and the static row limit.
 */
package obviza.absence;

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
  final String requestType;
  final AbsenceRequestPanel panel;
  DeleteActionListener(AbsenceRequestPanel panel, JTable table, String requestType) {this.panel=panel;this.table=table;this.requestType=requestType;}
  @Override
  public void actionPerformed(ActionEvent evt){
    int[] rows = table.getSelectedRows();
    // An empty selection only shows an error and deletes nothing.
    if (rows.length==0) {
      panel.appState.showError(panel.appState.translate("bitte_waehlen_sie_eine_zeile_aus."));
      return;
    }

    List list = new ArrayList();
    String s = "";
    for (int i = 0; i < rows.length; i++) {
      final int row = rows[i];

      DataRow item = (DataRow) panel.tableModel.getRow(row);
      // Rows the model returns as null are left out of both the label text and the deletion list.
      if (item==null) continue;
      list.add(item);
      s += "\n" + panel.getRowLabel(item);
    }

    String text = panel.appState.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
    int res = panel.appState.askConfirmation(null, text + "\n" + s,
        panel.appState.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);

    // The panel is repainted after the dialog closes, whatever the answer.
    panel.repaint();

    // Any answer other than YES_OPTION ends here without deleting.
    if (res!=JOptionPane.YES_OPTION) return;

    // Reloads the table only when deleteAll reports success.
    boolean ok = RecordActions.deleteAll(requestType, list, panel.parentHandler);
    if (ok) {
      panel.load(null, panel.rowLimit);
    }

  }
}
