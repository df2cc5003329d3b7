package obviza.ui.items;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes cancelButton clicks to the dialog's onCancel handler.
 */
class CancelListener implements ActionListener {

	final UnitEditDialog dialog;

	CancelListener(final UnitEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		this.dialog.onCancel(evt);
	}

}
