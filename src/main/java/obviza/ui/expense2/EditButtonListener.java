/*
 * Forwards clicks on EntryDialog's edit button, together with the event, to EntryDialog.onEdit of
 * the dialog it was built with.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edit button of EntryDialog.
 */
class EditButtonListener implements ActionListener {

      final EntryDialog dialog;

      EditButtonListener(EntryDialog dialog) {
            this.dialog = dialog;
      }

      @Override
      public void actionPerformed(ActionEvent evt) {
            dialog.onEdit(evt);
      }
}
