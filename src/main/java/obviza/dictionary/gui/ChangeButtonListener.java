/*
 * Passes the change button's click to EntryDialog.onChange, which hands the record, its edit
 * session and the change button to RecordActions.update.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeButtonListener implements ActionListener {
	final EntryDialog dialog;
	ChangeButtonListener(EntryDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.onChange(evt);
	}
}
