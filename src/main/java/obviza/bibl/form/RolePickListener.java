/*
 * Routes clicks on the role pick button to EntryDialog.onPickRole, which opens the role picker.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RolePickListener implements ActionListener {
   final EntryDialog entryDialog;

   RolePickListener(EntryDialog dialog) {
      this.entryDialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.entryDialog.onPickRole(event);
   }
}
