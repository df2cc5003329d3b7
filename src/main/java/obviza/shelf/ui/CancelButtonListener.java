/*
 * Forwards the cancel button's action event to the dialog's onCancelClicked, which decides whether
 * the dialog closes.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

    final ShelfDialog2 f;

    CancelButtonListener(ShelfDialog2 f) {
        this.f = f;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        f.onCancelClicked(evt);
    }
}
