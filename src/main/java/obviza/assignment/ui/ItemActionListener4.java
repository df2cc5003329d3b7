/*
 * Passes each action event unchanged to AssignmentPanel.onWithdrawRelease on the panel given at
 * construction.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemActionListener4 implements ActionListener {
	final AssignmentPanel owner;

	ItemActionListener4(AssignmentPanel owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		this.owner.onWithdrawRelease(evt);
	}
}
