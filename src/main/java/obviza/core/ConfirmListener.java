/*
 * Forwards a button's action events to its ConfirmDialog's onConfirm, which marks the dialog
 * confirmed and hides it.
 */
package obviza.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener {
	
	final ConfirmDialog dlg;

	ConfirmListener(ConfirmDialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dlg.onConfirm(e);
	}

}
