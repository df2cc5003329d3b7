package obviza.assignment.ui;

import java.awt.event.ActionEvent;

/**
 * Forwards action events to the owning editor panel's onClose.
 */
class AppActionListener2 implements java.awt.event.ActionListener {
	final TaskSetEditorPanel owner;
	AppActionListener2(TaskSetEditorPanel owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onClose(evt);
	}
}
