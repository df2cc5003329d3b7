/*
 * Forwards a refresh-button click to the panel, which empties the filter field and reloads the
 * table unfiltered.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFilterListener implements ActionListener {

	final DictionaryPanel panel;

	ResetFilterListener(DictionaryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.clearFilter(event);
	}
}
