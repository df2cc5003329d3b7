package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the static CountryEditor.handleAction together with the editor that
 * owns this listener.
 */
class OuterActionForwarder implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			CountryEditor.handleAction(outer, e);
		}

		final CountryEditor outer;

		OuterActionForwarder(CountryEditor editor) {
			outer = editor;
		}
	}
