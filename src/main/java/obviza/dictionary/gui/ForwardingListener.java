package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to the panel's forwardKeyPress.
 */
class ForwardingListener implements ActionListener {

	final MoneyAccountPanel controller;

	ForwardingListener(final MoneyAccountPanel argController) {
		this.controller = argController;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		controller.forwardKeyPress(e);
	}

}
