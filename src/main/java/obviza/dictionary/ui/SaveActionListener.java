/*
 * Forwards the save button's click to DictEntryDialog.onSaveButton, which closes the dialog only
 * after a successful save.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
    final DictEntryDialog dialog;

  SaveActionListener(DictEntryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    this.dialog.onSaveButton(evt);
  }
}
