/*
 * Forwards action events to openGruppeDialog of the owning UserEditPanel, passing the event along
 * unchanged.
 */
package obviza.user.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GroupActionListener implements ActionListener {

	final UserEditPanel owner;

	GroupActionListener(UserEditPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.openGruppeDialog(evt);
	}
}
