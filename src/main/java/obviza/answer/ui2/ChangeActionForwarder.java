/*
 * Change button listener that forwards to onChange, which passes the row, the transaction and the
 * button to RecordActions.update.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeActionForwarder implements ActionListener {
   final AnswerDialog2 dialog;
   ChangeActionForwarder(AnswerDialog2 dialog) {this.dialog= dialog;}

   @Override
   public void actionPerformed(ActionEvent e) {
      dialog.onChange(e);
   }
}
