/*
 * Table row selection listener holding its panel; addListeners registers it on the table's
 * selection model.
 */
package obviza.absence.approval;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {
	final AbsencePanel owner;

	SelectionListener(AbsencePanel panel) {
		owner = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
	}
}
