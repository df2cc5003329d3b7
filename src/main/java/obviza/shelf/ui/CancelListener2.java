/*
 * Relays an action event to the dialog's cancel handler, so the button takes the dialog's own
 * cancel path.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2 implements ActionListener {

    private final ShelfEditDialog dialog;

    CancelListener2(ShelfEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.cancel(e);
    }
}
