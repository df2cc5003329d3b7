/*
 * Selection listener that SubcategoryPanel.addListeners registers on its table's selection model,
 * holding the panel it belongs to.
 */
package obviza.category.ui4;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

	final SubcategoryPanel panel;

	SelectionListener(SubcategoryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
	}
}
