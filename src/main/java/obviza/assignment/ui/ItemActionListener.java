package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning panel's openTaskSetChooser.
 */
class ItemActionListener implements ActionListener {
	final AssignmentPanel owner;

	ItemActionListener(AssignmentPanel owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		this.owner.openTaskSetChooser(evt);
	}
}
