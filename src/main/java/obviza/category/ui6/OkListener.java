/*
 * Forwards the save button's action event to SubcategoryDialog.onOk, which saves and closes on
 * success.
 */
package obviza.category.ui6;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
    final SubcategoryDialog dialog;

    OkListener(SubcategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onOk(evt);
    }
}
