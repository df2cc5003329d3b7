/*
 * Forwards clicks of the relocate button, with their event, to
 * ArticleSendDialog.onRelocateClicked.
 */
package obviza.dispatch.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelocateButtonListener implements ActionListener {

	final ArticleSendDialog dialog;

	RelocateButtonListener(ArticleSendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onRelocateClicked(e);
	}

}
