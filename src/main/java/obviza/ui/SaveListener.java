/*
 * Forwards the save button's click to DesignationDialog.onSave, which commits and hides the dialog
 * on success.
 */
package obviza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {
   final DesignationDialog dialog;

   SaveListener(DesignationDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      dialog.onSave(evt);
   }
}
