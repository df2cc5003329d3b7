/*
 * Folder button handler; forwards to onFolder, which opens a category picker and selects the
 * chosen category in this dialog.
 */
package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  class FolderListener implements ActionListener {

    final SubcategoryDialog dia;

    FolderListener(SubcategoryDialog aThis) {
      this.dia = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
      dia.onFolder(paramActionEvent);
    }
  }
