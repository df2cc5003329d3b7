/*
 * After a dialog returns a position, reloads the panel with the current filter, refocuses its
 * table and refreshes the owning document form.
 */
package obviza.editor;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class PositionCallback implements ResultListener {
  final DocPositionPanel panel;

  PositionCallback(final DocPositionPanel panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void onResult(final Object p) {
    this.panel.reloadFiltered((DataRow) p);
    this.panel.table.requestFocus();
    ((DocumentTabsPanel2) this.panel.form).refreshDocument();
  }
}
