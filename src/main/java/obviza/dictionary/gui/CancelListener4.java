/*
 * Passes Cancel clicks to NameEditDialog.onCancelClicked, which hides the dialog only when
 * RecordActions.clearTransaction returns true.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener4 implements ActionListener {
    final NameEditDialog dialog;

    CancelListener4(NameEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCancelClicked(evt);
    }
}
