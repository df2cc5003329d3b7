/*
 * Forwards each action event from the dialog's cancel button to ColumnDialog.onConfirm, unchanged,
 * through the owner it was built with.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
	final ColumnDialog owner;

	CancelListener(ColumnDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onConfirm(evt);
	}
}
