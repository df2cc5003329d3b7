/*
 * Opens the single selected record for editing: in a RoleEditDialog when the panel has no host
 * callbacks, or as a host tab otherwise. TableDispatcher.validateRow checks the record first,
 * unless the host already has a tab for it. A failed check shows the exception and restores the
 * cursor before returning.
 */
package obviza.role.ui;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditButtonListener implements java.awt.event.ActionListener {
  final JTable table;

  final DictionaryPanel dictionaryPanel;

  final String formatName;

  EditButtonListener(DictionaryPanel aThis, JTable aTbl, String aName) {
    dictionaryPanel = aThis;
    table = aTbl;
    formatName = aName;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent evt) {
    final int rows[] = table.getSelectedRows();
    // No selection or a multiple selection does nothing, without any message.
    if (rows.length != 1) {
      return;
    }
    final DataRow entry = (DataRow) dictionaryPanel.tableModel.getRow(rows[0]);
    if (dictionaryPanel.callbacks == null) {
      try {
        TableDispatcher.validateRow(formatName, entry);
      } catch (AppException inExc) {
        dictionaryPanel.appState.showException(inExc);
        // resetCursor is called even though this branch never set the busy cursor.
        dictionaryPanel.appState.resetCursor();
        return;
      }
      new RoleEditDialog(dictionaryPanel.appState, DictionaryPanel.dictFormat, entry, new EditResultHandler(this)).setVisible(true);
      dictionaryPanel.repaint();
    } else {
      dictionaryPanel.showBusy();
      // A record that already has a tab skips validation and goes straight to openTab.
      if (!dictionaryPanel.callbacks.hasTab(entry)) {
        try {
          TableDispatcher.validateRow(formatName, entry);
        } catch (AppException inExc) {
          dictionaryPanel.appState.showException(inExc);
          dictionaryPanel.hideBusy();
          return;
        }
      }
      dictionaryPanel.callbacks.openTab(entry);
      dictionaryPanel.hideBusy();
    }
  }
}
