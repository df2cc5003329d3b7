/*
 * Forwards the edit button's click to EditDialog.onChange, which runs the record update step.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeAction implements ActionListener {
	final EditDialog dialog;

	ChangeAction(EditDialog EditDialog) {
		dialog = EditDialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.onChange(event);
	}
}
