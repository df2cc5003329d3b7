/*
 * Passes each cancel-button click to the owning EditDialog through its static forwarder, which
 * runs the dialog's cancel handling.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener2 implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			EditDialog.forwardCancel(dialog, e);
		}

		final EditDialog dialog;

		CancelButtonListener2(EditDialog editDialog) {
			dialog = editDialog;
		}
	}
