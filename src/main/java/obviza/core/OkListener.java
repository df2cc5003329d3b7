/*
 * Forwards a button's action events to its MessageDialog's onOk, which hides that dialog.
 */
package obviza.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
	final MessageDialog dlg;

	OkListener(MessageDialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dlg.onOk(e);
	}
}
