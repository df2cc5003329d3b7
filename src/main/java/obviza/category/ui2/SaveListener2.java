/*
 * Passes the save button's action events to the category dialog's save handler, which commits and
 * hides on success.
 */
package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener2 implements ActionListener {
    final CategoryDialog2 dialog;

    SaveListener2(CategoryDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.saveButtonActionPerformed(e);
    }
}
