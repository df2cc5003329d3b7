/*
 * UnitPanel.bindTable registers this on the table's selection model; it keeps the panel but acts
 * on no selection change.
 */
package obviza.ui.items;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

	final UnitPanel panel;

	SelectionListener(final UnitPanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent evt) {
	}

}
