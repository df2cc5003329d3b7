/*
 * Registered on the table's selection model by the panel. Its valueChanged body is empty, so
 * selection changes run nothing here.
 */
package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener7 implements ListSelectionListener {
	final RatingPanel2 owner;
	SelectionListener7(RatingPanel2 rp) {
		 owner = rp;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
	}
}
