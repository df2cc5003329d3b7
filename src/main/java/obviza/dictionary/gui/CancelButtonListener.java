/*
 * Routes the cancel button's click through EntryDialog.cancel into the dialog's private onCancel,
 * which hides the dialog only if clearing the edit transaction succeeds.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
	final EntryDialog dialog;
	CancelButtonListener(EntryDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		EntryDialog.cancel(dialog, evt);
	}
}
