package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning panel's onRelease.
 */
class ItemActionListener3 implements ActionListener {
	final AssignmentPanel owner;

	ItemActionListener3(AssignmentPanel owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onRelease(evt);
	}
}
