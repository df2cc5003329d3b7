package obviza.ui.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the edit button's action to onEdit, which hands the entry to RecordActions.update.
 */
class EditListener2 implements ActionListener {

    final NameEditDialog dialog;

    /**
     *
     * @param dialog
     */
    EditListener2(NameEditDialog dialog) {

        // Store reference
        this.dialog = dialog;

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Run on parent container class
        this.dialog.onEdit(e);

    }

}
