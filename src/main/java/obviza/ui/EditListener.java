/*
 * Forwards the edit button's click to DesignationDialog.onEdit, which hands editing over to
 * RecordActions.update.
 */
package obviza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener {
   final DesignationDialog dialog;

   EditListener(DesignationDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      dialog.onEdit(evt);
   }
}
