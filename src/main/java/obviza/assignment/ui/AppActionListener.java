package obviza.assignment.ui;

import java.awt.event.ActionEvent;

/**
 * Forwards action events to the owning editor panel's onSave.
 */
class AppActionListener implements java.awt.event.ActionListener {
	final TaskSetEditorPanel owner;
	AppActionListener(TaskSetEditorPanel owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onSave(evt);
	}
}
