package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save button listener that calls onSave, which saves and then closes.
 */
class SaveActionForwarder implements ActionListener {
   final AnswerDialog2 dialog;
   SaveActionForwarder(AnswerDialog2 dialog) {this.dialog= dialog;}

   @Override
   public void actionPerformed(ActionEvent e) {
      dialog.onSave(e);
   }
}
