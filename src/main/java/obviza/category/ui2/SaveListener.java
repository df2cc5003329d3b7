/*
 * Forwards each action event from the save button to the owning dialog's onSave, keeping that
 * dialog from construction onwards.
 */
package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {

    final CategoryDialog dialog;

    SaveListener(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onSave(evt);
    }
}
