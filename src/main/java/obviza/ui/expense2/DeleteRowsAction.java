/*
 * Deletes the rows selected in the expense list after a yes/no confirmation. The DataRow behind
 * each selected index is fetched from panel.model and collected into a list. Each row's
 * getRowLabel text becomes one line of the prompt. On YES the list goes to RecordActions.deleteAll
 * together with the table name and the panel's container.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JOptionPane;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRowsAction implements ActionListener {
  final JTable table;
  final String tableName;
  final ExpenseListPanel panel;

  DeleteRowsAction( ExpenseListPanel panel, JTable table, String tableName) {
    this.panel = panel;
    this.table = table;
    this.tableName = tableName;
  }

  public void actionPerformed( ActionEvent e) {
    // The indexes returned by the JTable are passed to panel.model.getRow unchanged.
    int[] rowNums = this.table.getSelectedRows();
    if (rowNums.length == 0) {
      panel.app.showError( panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
      return;
    }

    List items = new ArrayList();
    String statement = "";

    for( int i = 0; i < rowNums.length; ++i) {
      int row = rowNums[i];
      DataRow record = (DataRow)panel.model.getRow( row);
      // Rows for which the model returns null are left out of both the delete list and the prompt
      // text.
      if (record != null) {
        items.add( record);
        statement = statement + "\n" + panel.getRowLabel(record);
      }
    }

    String question = panel.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
    int answer = panel.app.askConfirmation( null, question + "\n" + statement, panel.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
    // Repaints after the confirmation dialog returns, whatever the answer was.
    panel.repaint();
    // Only YES counts as confirmation.
    if (answer == JOptionPane.YES_OPTION) {
      boolean deleted = RecordActions.deleteAll(tableName, items, panel.container);
      // The list is reloaded with the row limit only when deleteAll reports success.
      if (deleted) {
        panel.loadRows( null, ExpenseListPanel.rowLimit);
      }
    }

  }
}
