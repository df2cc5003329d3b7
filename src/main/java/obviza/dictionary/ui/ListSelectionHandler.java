/*
 * A ListSelectionListener tied to an OrderRoutePanel owner. Its valueChanged returns at once for
 * every event.
 */
package obviza.dictionary.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionHandler implements ListSelectionListener {

	final OrderRoutePanel owner;

	ListSelectionHandler(OrderRoutePanel owner) {
		this.owner = owner;
	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {
		// Selection changes are ignored
	}
}
