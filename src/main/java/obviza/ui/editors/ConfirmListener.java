package obviza.ui.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel button's action to onCancel, which may leave the dialog open.
 */
class ConfirmListener implements ActionListener {

    final NameEditDialog dialog;

    /**
     *
     * @param dialog
     */
    ConfirmListener(NameEditDialog dialog) {

        // Store reference
        this.dialog = dialog;

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Run on parent container class
        this.dialog.onCancel(e);

    }

}
