package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event unchanged to the owner's onEnableCloseAccount.
 */
class ActionRelayZ implements ActionListener {
  final GeneralPanel owner;

  ActionRelayZ(GeneralPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.onEnableCloseAccount(e);
  }
}
