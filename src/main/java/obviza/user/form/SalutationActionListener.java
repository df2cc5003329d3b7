/*
 * Forwards action events to openAnredeDialog of the owning UserEditPanel, passing the event along
 * unchanged.
 */
package obviza.user.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalutationActionListener implements ActionListener {

	final UserEditPanel owner;

	SalutationActionListener(UserEditPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.openAnredeDialog(evt);
	}
}
