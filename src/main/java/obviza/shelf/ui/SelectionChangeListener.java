/*
 * Registered by the panel on its table's selection model; its handler performs no work on
 * selection changes.
 */
package obviza.shelf.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {
  final ObjectListPanel panel;

  SelectionChangeListener(ObjectListPanel panel) {
    this.panel = panel;
  }

  @Override
  public void valueChanged(ListSelectionEvent e)
  {
  }
}
