/*
 * Action listener that hands each event, unchanged, to onCancel on the AnswerDialog given at
 * construction.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionForwarder implements ActionListener {
   final AnswerDialog owner;
   FirstActionForwarder(AnswerDialog owner) {this.owner= owner;}

   @Override
   public void actionPerformed(ActionEvent e) {
      owner.onCancel(e);
   }
}
