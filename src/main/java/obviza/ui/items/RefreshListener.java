/*
 * Forwards refresh-button clicks to UnitPanel.onFilter, which empties the filter text and reloads
 * the list.
 */
package obviza.ui.items;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

	final UnitPanel panel;

	RefreshListener(final UnitPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		this.panel.onFilter(evt);
	}

}
