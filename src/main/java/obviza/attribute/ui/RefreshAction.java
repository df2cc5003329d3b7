/*
 * Refresh button handler: clears the panel's filter text and reloads with only the fixed exclusion
 * clauses.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction implements ActionListener {

	final AttributePanel panel;

	RefreshAction(AttributePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.clearFilter(evt);
	}
}
