/*
 * Forwards the dialog's save button click to EditDialog.onSave, which saves and hides on success.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAction implements ActionListener {
	final EditDialog dialog;

	SaveAction(EditDialog EditDialog) {
		dialog = EditDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onSave(e);
	}
}
