/*
 * Forwards the edit button's action to UserEditorPanel.onEdit, which passes the record and its
 * transaction handle to RecordActions.update.
 */
package obviza.user.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {

	final UserEditorPanel owner;

	EditActionListener(UserEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onEdit(evt);
	}
}
