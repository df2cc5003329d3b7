/*
 * Hooks the save button from EntryDialog.initComponents to onSave, the same saveAndClose path that
 * handleAction uses for code 0.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards save-button events to EntryDialog.onSave.
 */
class SaveListener3 implements ActionListener {
   final EntryDialog entryDialog;

   SaveListener3(EntryDialog dialog) {
      this.entryDialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.entryDialog.onSave(event);
   }
}
