package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the refresh button to the owner's onReset and passes the event through.
 */
class RefreshListener implements ActionListener {

	final CategoryPanel2 owner;

	RefreshListener(CategoryPanel2 owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onReset(e);
	}
}
