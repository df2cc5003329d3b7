/*
 * Connects the refresh button to DictionaryPanel.resetFilter, which empties the filter text and
 * reloads.
 */
package obviza.role.ui;

class FilterResetListener implements java.awt.event.ActionListener {
  final DictionaryPanel dictionaryPanel;

  FilterResetListener(DictionaryPanel aThis) {
    dictionaryPanel = aThis;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent evt) {
    dictionaryPanel.resetFilter(evt);
  }
}
