/*
 * Passes action events from the category name field, such as pressing Enter, to the dialog's
 * handler for that field.
 */
package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NameFieldListener implements ActionListener {
    final CategoryDialog2 dialog;

    NameFieldListener(CategoryDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        dialog.nameFieldActionPerformed(e);
    }
}
