package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to the panel's onClearFilter.
 */
class ForwardingListener implements ActionListener {

	final RecordPanel controller;

	ForwardingListener(final RecordPanel argController) {
		this.controller = argController;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		controller.onClearFilter(e);
	}

}
