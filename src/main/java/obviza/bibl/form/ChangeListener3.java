/*
 * Routes clicks on the change button to EntryDialog.onChange, which hands the row and its
 * transaction to RecordActions.update.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeListener3 implements ActionListener {
   final EntryDialog entryDialog;

   ChangeListener3(EntryDialog dialog) {
      this.entryDialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.entryDialog.onChange(event);
   }
}
