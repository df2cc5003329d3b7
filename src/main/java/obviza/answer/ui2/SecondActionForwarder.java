/*
 * Action listener that hands each event, unchanged, to onSave on the AnswerDialog given at
 * construction.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionForwarder implements ActionListener {
   final AnswerDialog owner;
   SecondActionForwarder(AnswerDialog owner) {this.owner= owner;}

   @Override
   public void actionPerformed(ActionEvent e) {
      owner.onSave(e);
   }
}
