/*
 * Action listener that passes every event it receives to SubcategoryDialog.onFolderBrowse on the
 * dialog given at construction.
 */
package obviza.dict.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveActionListener implements ActionListener {
    final SubcategoryDialog dialog;

    RemoveActionListener(SubcategoryDialog subcategorydialog) {
      dialog = subcategorydialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      dialog.onFolderBrowse(e);
    }

  };
