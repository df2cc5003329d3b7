package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes button events on to the owner's onRefresh method.
 */
class FourthActionForwarder implements ActionListener {
   final AnswerDialog owner;
   FourthActionForwarder(AnswerDialog owner) {this.owner= owner;}

   @Override
   public void actionPerformed(ActionEvent e) {
      owner.onRefresh(e);
   }
}
