/*
 * Forwards clicks on the cancel button to the dialog's onCancelClicked, which only hides the
 * dialog.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener
implements ActionListener {

	final ArticleMergeDialog dialog;

	CancelListener(ArticleMergeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.dialog.onCancelClicked(event);
	}
}
