/*
 * Sends the edit button's click to EditPanel.onCancel, which runs RecordActions.update with the
 * panel's current lock.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelEditAction implements ActionListener {
	final EditPanel panel;

	PanelEditAction(EditPanel editPanel) {
		panel = editPanel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.onCancel(event);
	}
}
