/*
 * Listens to row selection changes of the panel's table; valueChanged takes no action, so the
 * buttons read the selection when pressed.
 */
package obviza.absence;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//Event-Handler für Tabelle
class RowSelectionListener implements ListSelectionListener {
  final AbsenceRequestPanel panel;
	RowSelectionListener(AbsenceRequestPanel panel) {this.panel=panel;}
	@Override
	public void valueChanged(ListSelectionEvent evt) {
	}
}
