/*
 * Forwards clicks of the send button to ArticleSendDialog.onSendClicked, which books the listed
 * rows.
 */
package obviza.dispatch.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendButtonListener implements ActionListener {

	final ArticleSendDialog dialog;

	SendButtonListener(ArticleSendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onSendClicked(e);
	}

}
