/*
 * Holds its DictionaryPanel and receives selection events from its table, but valueChanged takes
 * no action on them.
 */
package obviza.dictionary.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DictionarySelectionListener implements ListSelectionListener {

	final DictionaryPanel panel;

	DictionarySelectionListener(DictionaryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
	}
}
