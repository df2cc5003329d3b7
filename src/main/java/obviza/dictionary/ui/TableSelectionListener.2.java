package obviza.dictionary.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {

	final DictionaryPanel panel;

	TableSelectionListener(DictionaryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
	}
}
