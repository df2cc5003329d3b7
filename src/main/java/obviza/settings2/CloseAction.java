/*
 * Forwards each action event from the dialog's close button to ObjectLockedDialog.onClose, which
 * hides that dialog.
 */
package obviza.settings2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseAction implements ActionListener {

  final ObjectLockedDialog dialog;


  CloseAction(ObjectLockedDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    dialog.onClose(evt);
  }

}
