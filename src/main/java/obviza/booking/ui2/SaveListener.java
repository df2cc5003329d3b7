/*
 * Forwards every save-button event unchanged to the owning ItemEditDialog, which validates and
 * saves the record.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener  {
	
	final ItemEditDialog dialog;
	
  SaveListener(ItemEditDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
      dialog.onSaveClicked(evt);
     }

}
