/*
 * Forwards every edit-button event unchanged to the owning ItemEditDialog, which passes it on to
 * RecordActions.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener  {
	final ItemEditDialog dialog;
	EditListener(ItemEditDialog dialog) {
		this.dialog = dialog;
 }
  @Override
  public void actionPerformed(ActionEvent evt) {
    dialog.onEditClicked(evt);
  }
 }
