/*
 * Opens a LimitDialog with the owner's row limit and an AddRowCallback that reloads the owner's
 * page, then repaints the owner.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddRowAction implements ActionListener {
   final JTable table;
   final AnswerDialog owner;
   AddRowAction(AnswerDialog owner, JTable table) {this.owner= owner; this.table= table;}

   @Override
   public void actionPerformed(ActionEvent e) {
      LimitDialog dlg = new LimitDialog(owner.appState, new AddRowCallback(this), AnswerDialog.rowLimit);
      dlg.setVisible(true);
      owner.repaint();
   }
}
