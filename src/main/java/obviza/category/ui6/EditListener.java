/*
 * Forwards the edit button's action event to SubcategoryDialog.onApply, which runs the record
 * update.
 */
package obviza.category.ui6;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener {
    final SubcategoryDialog dialog;

    EditListener(SubcategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onApply(evt);
    }
}
