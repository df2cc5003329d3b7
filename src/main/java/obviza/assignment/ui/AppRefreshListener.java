package obviza.assignment.ui;

import java.awt.event.ActionEvent;

/**
 * Forwards action events to the owning editor panel's onEdit handler.
 */
class AppRefreshListener implements java.awt.event.ActionListener {
	final TaskSetEditorPanel owner;
	AppRefreshListener(TaskSetEditorPanel owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		this.owner.onEdit(evt);
	}
}
