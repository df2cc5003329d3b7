/*
 * Forwards the save button's action to the dialog, which notifies its callback and hides only
 * after a successful save.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener4 implements ActionListener {
    final EntryEditDialog dialog;

    SaveListener4(EntryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.onSave(event);
    }
}
