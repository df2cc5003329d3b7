package obviza.ui.items;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes saveButton clicks to onSave, which saves the row.
 */
class SaveListener implements ActionListener {

	final UnitEditDialog dialog;

	SaveListener(final UnitEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		this.dialog.onSave(evt);
	}

}
