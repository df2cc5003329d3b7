/*
 * Forwards the event to StateListPanel.clearFilter, which empties the filter text and reloads. The
 * panel wires this to its refresh button.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener3 implements ActionListener {

    final StateListPanel panel;

    ClearFilterListener3(StateListPanel owner) {
      this.panel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
      panel.clearFilter(evt);
    }
  }
