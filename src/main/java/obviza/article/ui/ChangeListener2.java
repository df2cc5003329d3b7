/*
 * Forwards each action event from the dialog's change button to ColumnDialog.onChange, unchanged,
 * through the owner it was built with.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeListener2 implements ActionListener {
	final ColumnDialog owner;

	ChangeListener2(ColumnDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onChange(evt);
	}
}
