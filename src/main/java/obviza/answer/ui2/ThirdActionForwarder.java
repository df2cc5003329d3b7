package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes button events on to the owner's onEdit method.
 */
class ThirdActionForwarder implements ActionListener {
   final AnswerDialog owner;
   ThirdActionForwarder(AnswerDialog owner) {this.owner= owner;}

   @Override
   public void actionPerformed(ActionEvent e) {
      owner.onEdit(e);
   }
}
