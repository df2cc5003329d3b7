package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning panel's openExamineeChooser.
 */
class ItemActionListener2 implements ActionListener {
	final AssignmentPanel owner;

	ItemActionListener2(AssignmentPanel owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.openExamineeChooser(evt);
	}
}
