/*
 * Selection listener that CategoryPanel.wireListeners attaches to the table; its valueChanged is
 * empty, so selection changes trigger no action.
 */
package obviza.category.ui4;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("EmptyMethod")
class TableSelectionListener implements ListSelectionListener {
	final CategoryPanel owner;
	TableSelectionListener(CategoryPanel owner) { this.owner = owner;  }

	@Override
	public void valueChanged(ListSelectionEvent evt) { }
}
