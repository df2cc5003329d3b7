/*
 * Forwards the cancel button's action to the dialog, which hides itself only if its pending
 * transaction can be cleared.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener4 implements ActionListener {
    final EntryEditDialog dialog;

    CancelListener4(EntryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.closeIfConfirmed(event);
    }
}
