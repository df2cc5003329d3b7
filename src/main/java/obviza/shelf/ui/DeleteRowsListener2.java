/*
 * Deletes the panel's selected rows after a yes/no confirmation that lists each row's label. Rows
 * are read from the panel's table model by selected index and collected in a list. That list goes
 * with the type name and the panel's callbacks to RecordActions.deleteAll.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRowsListener2 implements ActionListener {

  final JTable table;
  final String typeName;

  final ShelfBrowserPanel panel;

  DeleteRowsListener2(ShelfBrowserPanel panel, JTable aTable, String typeName) {
    this.panel = panel;
    table = aTable;
    this.typeName = typeName;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    int[] selectedRows = table.getSelectedRows();
    // With nothing selected, an error is shown and nothing is deleted.
    if (selectedRows.length == 0) {
      panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
      return;
    }
    List rowList = new ArrayList();
    String displayNames = "";
    for (int i = 0; i < selectedRows.length; ++i) {
      int rowIndex = selectedRows[i];
      DataRow dataRow = (DataRow) panel.tableModel.getRow(rowIndex);
      // A null row is left out of both the delete list and the confirmation text.
      if (dataRow != null) {
        rowList.add(dataRow);
        displayNames += "\n" + panel.getRowLabel(dataRow);
      }
    }
    String question = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
    int confirmation = panel.context.askConfirmation(null, question + "\n" + displayNames, panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
    panel.repaint();
    // YES_OPTION and OK_OPTION share the value 0 in JOptionPane, so a Yes answer passes; No or
    // closing the dialog returns.
    if (confirmation != JOptionPane.OK_OPTION) {
      return;
    }
    // The table is reloaded only when deleteAll reports success.
    if (RecordActions.deleteAll(typeName, rowList, panel.callbacks))
      panel.loadRows(null, ShelfBrowserPanel.rowLimit);
  }
}
