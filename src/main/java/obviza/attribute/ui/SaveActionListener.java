/*
 * Sends the save button's action event to PriorityEditDialog.onSave, which commits the entry
 * through RecordActions.save and the result callback.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {

    final PriorityEditDialog dialog;

    SaveActionListener(PriorityEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.onSave(e);
    }
}
