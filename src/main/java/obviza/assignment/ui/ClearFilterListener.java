/*
 * Handles the refresh button by calling TaskPanel.clearFilter, which empties the filter text and
 * reloads the current test's tasks.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener implements ActionListener {
  final TaskPanel panel;

    ClearFilterListener(TaskPanel assignment_panel) {
      panel = assignment_panel;
    }

  @Override
  public void actionPerformed(ActionEvent event) {
      panel.clearFilter(event);
  }
}
