/*
 * Forwards clicks of the split button to ArticleSendDialog.onSplitClicked.
 */
package obviza.dispatch.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplitButtonListener implements ActionListener {

	final ArticleSendDialog dialog;

	SplitButtonListener(ArticleSendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onSplitClicked(e);
	}

}
