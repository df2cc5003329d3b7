/*
 * Forwards the save button's action to UserEditorPanel.onSave, which saves and then reloads the
 * record for a new transaction handle.
 */
package obviza.user.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {

	final UserEditorPanel owner;

	SaveActionListener(UserEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onSave(evt);
	}
}
