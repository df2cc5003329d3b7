/*
 * Routes the dialog's back button to CreateTestDialog.onCancelClicked, which steps the presenter
 * back and hides the dialog.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
	final CreateTestDialog owner;

	CancelButtonListener(CreateTestDialog owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		this.owner.onCancelClicked(evt);
	}
}
