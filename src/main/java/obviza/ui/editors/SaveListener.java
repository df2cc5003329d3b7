package obviza.ui.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the save button's action to onSave, which closes the dialog only after a successful
 * save.
 */
class SaveListener implements ActionListener {

    final NameEditDialog dialog;

    /**
     *
     * @param dialog
     */
    SaveListener(NameEditDialog dialog) {

        // Store reference
        this.dialog = dialog;

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Run on parent container class
        this.dialog.onSave(e);

    }

}
