/*
 * Attached to the panel table's selection model; it keeps a panel reference, but its handler takes
 * no action when the selection changes.
 */
package obviza.editor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PositionSelectionListener implements ListSelectionListener {
  final DocPositionPanel panel;

  PositionSelectionListener(final DocPositionPanel panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void valueChanged(final ListSelectionEvent event) {
  }
}
