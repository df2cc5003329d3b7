/*
 * Deletes the panel's selected records after a yes/no confirmation that lists their labels, then
 * reloads the list when RecordActions.deleteAll reports success.
 */
package obviza.role.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteButtonListener implements java.awt.event.ActionListener {
  final JTable table;

  final DictionaryPanel dictionaryPanel;

  final String formatName;

  DeleteButtonListener(DictionaryPanel aThis, JTable aTbl, String format) {
    dictionaryPanel = aThis;
    table = aTbl;
    formatName = format;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent evt) {
    final int rows[] = table.getSelectedRows();
    // An empty selection shows a translated error and stops before any confirmation is asked.
    if (rows.length == 0) {
      dictionaryPanel.appState.showError(dictionaryPanel.appState.translate("bitte_waehlen_sie_eine_zeile_aus."));
      return;
    }
    final List rowList = new ArrayList();
    String message = "";
    // Selected rows whose model entry is null are left out of both the deletion list and the
    // message. Example: two rows labelled A and B give the message "\nA\nB", so the question shows
    // a blank line after its first line, followed by A and B on lines of their own.
    for (int ii = 0; ii < rows.length; ii++) {
      final int row = rows[ii];
      final DataRow entry = (DataRow) dictionaryPanel.tableModel.getRow(row);
      if (entry != null) {
        rowList.add(entry);
        message += "\n" + dictionaryPanel.getRowLabel(entry);
      }
    }
    final String question = dictionaryPanel.appState.translate("wollen_sie_wirklich_folgende_objekte_loeschen")
                            + "\n" + message;
    final int answer = dictionaryPanel.appState.askConfirmation(null, question,
            dictionaryPanel.appState.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
    // Repaints whatever the answer, since the dialog has just covered the panel.
    dictionaryPanel.repaint();
    // Any answer other than YES, including closing the dialog, cancels the whole deletion.
    if (answer != JOptionPane.YES_OPTION) {
      return;
    }
    // The list is reloaded only when deleteAll reports success; callbacks may be null here.
    if (RecordActions.deleteAll(formatName, rowList, dictionaryPanel.callbacks)) {
      dictionaryPanel.reloadRows(null, DictionaryPanel.rowLimit);
    }
  }
}
