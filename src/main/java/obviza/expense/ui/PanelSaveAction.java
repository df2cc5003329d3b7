/*
 * Sends the save button's click to EditPanel.onEdit, which saves the settlement and reloads its
 * lock.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelSaveAction implements ActionListener {
	final EditPanel panel;

	PanelSaveAction(EditPanel editPanel) {
		panel = editPanel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.onEdit(event);
	}
}
