/*
 * Forwards a button event to SubcategoryPanel.clearFilter, which empties the filter field and
 * reloads; the panel installs it on its refresh button.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterClearListener implements ActionListener {

	final SubcategoryPanel panel;

	FilterClearListener(SubcategoryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.clearFilter(e);
	}
}
