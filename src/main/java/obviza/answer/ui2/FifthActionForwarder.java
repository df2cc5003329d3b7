package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes button events on to the owner's openTypeChooser method.
 */
class FifthActionForwarder implements ActionListener {
   final AnswerDialog owner;
   FifthActionForwarder(AnswerDialog owner) {this.owner= owner;}

   @Override
   public void actionPerformed(ActionEvent e) {
      owner.openTypeChooser(e);
   }
}
