/*
 * Passes the edit button's action events to the category dialog's edit handler, which calls
 * RecordActions.update.
 */
package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener2 implements ActionListener {
    final CategoryDialog2 dialog;

    EditListener2(CategoryDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.editButtonActionPerformed(e);
    }
}
