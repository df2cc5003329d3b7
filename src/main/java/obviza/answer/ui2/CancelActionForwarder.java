/*
 * Cancel button listener that forwards to closeDialog, which only hides the dialog, so nothing is
 * saved.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionForwarder implements ActionListener {
   final AnswerDialog2 dialog;
   CancelActionForwarder(AnswerDialog2 dialog) {this.dialog= dialog;}

   @Override
   public void actionPerformed(ActionEvent e) {
      dialog.closeDialog(e);
   }
}
