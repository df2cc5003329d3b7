/*
 * Handles the add button: without a bound editor it saves the session and creates a task on a
 * background thread behind a wait dialog, and with an editor it hands a fresh row to that editor.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;

import obviza.core.AppException;
import obviza.ui2.WaitDialog;

class AddListener2 implements java.awt.event.ActionListener {

	// dependencies
	final TaskPanel panel;

	AddListener2(TaskPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.editor == null) {
			// save row into database
			WaitDialog dialog = WaitDialog.getInstance();
			Thread thread = new Thread(new SaveRunnable(this, dialog));
			thread.start();
			dialog.setVisible(true);
		} else {
			// open new editor
			panel.showBusy();
			try {
				panel.editor.accept(panel.newObject());
			} catch (AppException ex) {
				panel.app.showException(ex);
			}
			panel.hideBusy();
		}
	}
}
