/*
 * Opens a LimitDialog with DictionaryPanel.rowLimit when the info button is pressed; reloadRows
 * shows that button while the row limit is reached. InfoResultHandler then reloads the list.
 */
package obviza.role.ui;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class InfoButtonListener implements java.awt.event.ActionListener {
  final JTable table;

  final DictionaryPanel dictionaryPanel;

  InfoButtonListener(DictionaryPanel aThis, JTable aTbl) {
    dictionaryPanel = aThis;
    table = aTbl;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent evt) {
    new LimitDialog(dictionaryPanel.appState, new InfoResultHandler(this), DictionaryPanel.rowLimit).setVisible(true);
    dictionaryPanel.repaint();
  }
}
