/*
 * Routes the create button to CreateTestDialog.onCreateClicked, which advances the presenter one
 * step and hides the dialog.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateButtonListener implements ActionListener {
	final CreateTestDialog owner;
	CreateButtonListener(CreateTestDialog owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		this.owner.onCreateClicked(evt);
	}
}
