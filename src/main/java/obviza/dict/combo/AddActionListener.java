/*
 * Action listener that passes every event it receives to SubcategoryDialog.onEdit on the dialog
 * given at construction.
 */
package obviza.dict.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddActionListener implements ActionListener {
    final SubcategoryDialog dialog;

    AddActionListener(SubcategoryDialog subcategorydialog) {
      dialog = subcategorydialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      dialog.onEdit(e);
    }

  };
