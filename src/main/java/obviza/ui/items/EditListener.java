/*
 * Forwards clicks to UnitEditDialog.onEdit, which hands the record and edit button to
 * RecordActions.update.
 */
package obviza.ui.items;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener {

	final UnitEditDialog dialog;

	EditListener(final UnitEditDialog dialog) {
        this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		this.dialog.onEdit(evt);
	}

}
