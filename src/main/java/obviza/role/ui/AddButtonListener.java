/*
 * Handles the add button. Without host callbacks it opens a RoleEditDialog on a fresh Format, and
 * AddResultHandler receives the result. Otherwise it asks the host to open a tab for the new
 * entry, showing the busy cursor meanwhile.
 */
package obviza.role.ui;

import javax.swing.JTable;

class AddButtonListener implements java.awt.event.ActionListener {
  /**
   * Kept so AddResultHandler can return focus to the table after a save.
   */
  final JTable table;

  final DictionaryPanel dictionaryPanel;

  AddButtonListener(DictionaryPanel aThis, JTable aTbl) {
    dictionaryPanel = aThis;
    table = aTbl;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent evt) {
    if (dictionaryPanel.callbacks == null) {
      new RoleEditDialog(dictionaryPanel.appState, DictionaryPanel.dictFormat, dictionaryPanel.newEntry(), new AddResultHandler(this)).setVisible(true);
      dictionaryPanel.repaint();
    } else {
      dictionaryPanel.showBusy();
      dictionaryPanel.callbacks.openTab(dictionaryPanel.newEntry());
      dictionaryPanel.hideBusy();
    }
  }
}
