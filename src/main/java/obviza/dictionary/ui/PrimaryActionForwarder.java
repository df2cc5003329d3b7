package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the owner's onSave handler.
 */
class PrimaryActionForwarder implements ActionListener {

	final EditDialog owner;

	PrimaryActionForwarder(EditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onSave(e);
	}
}
