package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save button of EntryDialog. EntryDialog.onSave is the handler that saves.
 */
class SaveButtonListener implements ActionListener {

      final EntryDialog dialog;

      SaveButtonListener(EntryDialog dialog) {
            this.dialog = dialog;
      }

      @Override
      public void actionPerformed(ActionEvent evt) {
            dialog.onSave(evt);
      }
}
