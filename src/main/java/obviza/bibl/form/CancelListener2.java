/*
 * Links the cancel button built in EntryDialog.initComponents to onCancel, whose transaction check
 * decides whether the dialog closes.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards cancel-button events to EntryDialog.onCancel.
 */
class CancelListener2 implements ActionListener {
   final EntryDialog entryDialog;

   CancelListener2(EntryDialog dialog) {
      this.entryDialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.entryDialog.onCancel(event);
   }
}
