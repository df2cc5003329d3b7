/*
 * Forwards the change button's action to the dialog, which hands its row, transaction helper and
 * button to RecordActions.update.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeListener4 implements ActionListener {
    final EntryEditDialog dialog;

    ChangeListener4(EntryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.onChange(event);
    }
}
