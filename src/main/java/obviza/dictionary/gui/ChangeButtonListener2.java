/*
 * Passes each change-button click straight to the owning EditDialog's onChange, which hands the
 * record to RecordActions.update.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeButtonListener2 implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			dialog.onChange(e);
		}

		final EditDialog dialog;

		ChangeButtonListener2(EditDialog editDialog) {
			dialog = editDialog;
		}
	}
