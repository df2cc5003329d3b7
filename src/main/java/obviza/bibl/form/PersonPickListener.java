/*
 * Routes clicks on the person pick button to EntryDialog.onPickPerson, which opens the person
 * picker.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PersonPickListener implements ActionListener {
   final EntryDialog entryDialog;

   PersonPickListener(EntryDialog dialog) {
      this.entryDialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.entryDialog.onPickPerson(event);
   }
}
