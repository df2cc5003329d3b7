/*
 * Forwards the save button's action event to the dialog's onSaveClicked, which saves the record
 * and closes on success.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {

    final ShelfDialog2 f;

    SaveButtonListener(ShelfDialog2 f) {
        this.f = f;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        f.onSaveClicked(evt);
    }
}
