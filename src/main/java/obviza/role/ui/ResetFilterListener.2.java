/*
 * Forwards the action event to TypeEditorPanel.clearFilter for the button it is attached to.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFilterListener implements ActionListener {

    final TypeEditorPanel panel;

    ResetFilterListener(TypeEditorPanel owner) {
      this.panel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
      panel.clearFilter(evt);
    }
  }
