/*
 * Forwards the change button's click to DictEntryDialog.onChange, which hands the entry to
 * RecordActions.update.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeActionListener implements ActionListener {
  final DictEntryDialog dialog;

  ChangeActionListener(DictEntryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    this.dialog.onChange(evt);
  }
}
