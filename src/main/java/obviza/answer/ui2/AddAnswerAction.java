/*
 * Adds an answer: once the owner dialog has saved its own row, it either opens a modal
 * AnswerDialog2 for a new answer, or hands a new item to the owner's callbacks when they are set.
 * An owner save that fails stops the whole action.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddAnswerAction implements ActionListener {
   final JTable table;
   final AnswerDialog owner;
   AddAnswerAction(AnswerDialog owner, JTable table) {this.owner= owner; this.table= table;}

   @Override
   public void actionPerformed(ActionEvent e) {
      if (!owner.saveItem())
         return;
      if (owner.callbacks == null) {
         AnswerDialog2 dlg = new AnswerDialog2(owner.appState, AnswerDialog.tableName, owner.createItem(),
               new AddAnswerCallback(this), owner.item.getIndex(), owner.transaction);
         // The first answer added to an empty table starts out marked as correct.
         if (table.getRowCount() == 0)
            dlg.setCorrectAnswer(true);
         dlg.setVisible(true);
         owner.repaint();
      } else
         owner.callbacks.accept(owner.createItem());
   }
}
