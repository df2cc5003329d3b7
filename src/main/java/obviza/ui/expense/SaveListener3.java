/*
 * Forwards the save button's event to DesignationDialog.onSave, which saves the entry and hides
 * the dialog on success.
 */
package obviza.ui.expense;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener3 implements ActionListener {
   final DesignationDialog dialog;

   SaveListener3(DesignationDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      dialog.onSave(evt);
   }
}
