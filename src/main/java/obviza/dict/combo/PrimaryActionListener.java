package obviza.dict.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Only forwards the event to the dialog's onSave handler.
 */
class PrimaryActionListener implements ActionListener {
    final SubcategoryDialog dialog;

    PrimaryActionListener(SubcategoryDialog subcategorydialog) {
      dialog = subcategorydialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      dialog.onSave(e);
    }
  };
