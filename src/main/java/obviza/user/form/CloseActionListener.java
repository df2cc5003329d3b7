/*
 * Forwards the close button's action to UserEditorPanel.onClose, which decides whether to save,
 * discard or keep the tab.
 */
package obviza.user.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {

	final UserEditorPanel owner;

	CloseActionListener(UserEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onClose(evt);
	}
}
