/*
 * Passes Save clicks to NameEditDialog.onSaveClicked, which hides the dialog only when
 * RecordActions.save returns true.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener4 implements ActionListener {
    final NameEditDialog dialog;

    SaveListener4(NameEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onSaveClicked(evt);
    }
}
