/*
 * Forwards a button's action events to its ConfirmDialog's onCancel, which hides the dialog
 * unconfirmed.
 */
package obviza.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

	final ConfirmDialog dlg;

	CancelListener(ConfirmDialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dlg.onCancel(e);
	}

}
