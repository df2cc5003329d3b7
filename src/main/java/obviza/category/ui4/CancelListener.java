/*
 * Routes Cancel button clicks to the subcategory dialog, which hides itself only after its record
 * transaction is cleared.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    final SubcategoryDialog dialog;

    CancelListener(SubcategoryDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCancel(evt);
    }

}
