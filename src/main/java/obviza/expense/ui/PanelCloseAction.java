/*
 * Sends the close button's click to EditPanel.onSave, which asks about unsaved changes before
 * closing the tab.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelCloseAction implements ActionListener {
	final EditPanel panel;

	PanelCloseAction(EditPanel editPanel) {
		panel = editPanel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.onSave(event);
	}
}
