/*
 * Routes the Escape key action to TestsFactory.confirmCancel for the dialog it was built with, so
 * cancelling needs confirmation.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class EscapeKeyListener implements ActionListener {

  EscapeKeyListener(TestsFactory temp, JDialog tempDialog) {
    tf = temp;
    dialog = tempDialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    tf.confirmCancel(dialog);
  }
  final TestsFactory tf;
  final JDialog dialog;
}
