/*
 * Receives selection changes from the AttributePanel table, registered in initListeners; its
 * valueChanged does nothing with them.
 */
package obviza.attribute.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

	final AttributePanel panel;

	SelectionListener(AttributePanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent evt) {
	}
}
