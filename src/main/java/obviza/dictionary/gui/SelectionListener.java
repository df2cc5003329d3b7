/*
 * Receives row-selection changes from the country table, where CountryPanel.registerListeners
 * installs it, and holds the panel that created it.
 */
package obviza.dictionary.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {
	final CountryPanel panel;
	SelectionListener(CountryPanel panel){
		this.panel = panel;
	}
	@Override
	public void valueChanged( ListSelectionEvent e ) {
	}
}
