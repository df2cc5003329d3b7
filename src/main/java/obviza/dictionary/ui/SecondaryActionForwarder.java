/*
 * Forwards each action event unchanged to the owner EditDialog's onChange handler.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionForwarder implements ActionListener {

	final EditDialog owner;

	SecondaryActionForwarder(EditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onChange(e);
	}
}
