/*
 * Forwards the edit button's action event to the dialog's onEditClicked, which runs the record
 * update step.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeButtonListener implements ActionListener {

    final ShelfDialog2 f;

    ChangeButtonListener(ShelfDialog2 f) {
        this.f = f;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        f.onEditClicked(evt);
    }
}
