package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the static CountryPanel.handleAction together with the editor that
 * owns this listener.
 */
class OuterActionForwarder implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			CountryPanel.resetFilter(outer, e);
		}

		final CountryPanel outer;

		OuterActionForwarder(CountryPanel editor) {
			outer = editor;
		}
	}
