/*
 * Sends the save button's click to EntryDialog.onSave, which saves the record and hides the dialog
 * only when the save succeeds.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
	final EntryDialog dialog;
	SaveButtonListener(EntryDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.onSave(evt);
	}
}
