/*
 * Registered on the table's selection model by DictionaryPanel.setupListeners; valueChanged takes
 * no action.
 */
package obviza.role.ui;

class TableSelectionListener implements javax.swing.event.ListSelectionListener {
  final DictionaryPanel dictionaryPanel;

  TableSelectionListener(DictionaryPanel aThis) {
    dictionaryPanel = aThis;
  }

  @Override
  public void valueChanged(javax.swing.event.ListSelectionEvent evt) {}
}
