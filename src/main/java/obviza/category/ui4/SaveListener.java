/*
 * Routes Save button clicks to the subcategory dialog, which notifies its callback and hides only
 * when RecordActions.save succeeds.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {
    final SubcategoryDialog dialog;

    SaveListener(SubcategoryDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onSave(evt);
    }

}
