/*
 * Runs on the thread started by AddListener2. It saves the customer session, and only if that
 * succeeds creates a new task and reloads the table. The wait dialog is hidden and disposed at the
 * end whether or not the save succeeded.
 */
package obviza.customer.panel;

import obviza.core.AppException;
import obviza.ui2.WaitDialog;

class SaveRunnable implements Runnable {

	// dependencies
	final AddListener2 owner;
	final WaitDialog dialog;

	SaveRunnable(AddListener2 owner, WaitDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (owner.panel.session.save(true)) {
			try {
				owner.panel.saveObject();
			} catch (AppException e) {
				owner.panel.app.showException(e);
			} catch (Exception e) {
				owner.panel.app.showError("Fehler: " + e);
			}
			owner.panel.reload(null);
		}
		dialog.setVisible(false);
		dialog.dispose();
	}
};
