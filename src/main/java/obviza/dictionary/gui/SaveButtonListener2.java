/*
 * Passes each save-button click to EditDialog.onSave, which saves the entry and hides the dialog
 * on success.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener2 implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			dialog.onSave(e);
		}

		final EditDialog dialog;

		SaveButtonListener2(EditDialog editDialog) {
			dialog = editDialog;
		}
	}
