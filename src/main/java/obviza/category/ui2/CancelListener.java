/*
 * Forwards each action event from the cancel button to the owning dialog's onCancel, keeping that
 * dialog from construction onwards.
 */
package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final CategoryDialog dialog;

    CancelListener(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCancel(evt);
    }
}
