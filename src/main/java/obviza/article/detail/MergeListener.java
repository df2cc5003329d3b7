/*
 * Forwards clicks on the merge button to the dialog's onMergeClicked, which validates and merges
 * the items.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MergeListener
implements ActionListener {

	final ArticleMergeDialog dialog;

	MergeListener(ArticleMergeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.dialog.onMergeClicked(event);
	}
}
