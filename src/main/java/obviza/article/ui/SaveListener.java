/*
 * Forwards each action event from the dialog's save button to ColumnDialog.onSave, unchanged,
 * through the owner it was built with.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {
	final ColumnDialog owner;

	SaveListener(ColumnDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onSave(evt);
	}
}
