/*
 * Forwards every cancel-button event unchanged to the owning ItemEditDialog, which decides whether
 * the dialog closes.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener  {	
	
	final ItemEditDialog dialog;
	
  CancelListener(ItemEditDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
    dialog.onCancelClicked(evt);
  }

}
