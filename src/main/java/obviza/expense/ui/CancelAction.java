/*
 * Forwards a cancel button click to EditDialog.onCancel, passing the event along unchanged.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction implements ActionListener {
	final EditDialog dialog;

	CancelAction(EditDialog EditDialog) {
		dialog = EditDialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.onCancel(event);
	}
}
