/*
 * Forwards the folder button's action event to SubcategoryDialog.onChooseFolder, which opens the
 * category chooser.
 */
package obviza.category.ui6;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FolderListener implements ActionListener {
    final SubcategoryDialog dialog;

    FolderListener(SubcategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onChooseFolder(evt);
    }
}
