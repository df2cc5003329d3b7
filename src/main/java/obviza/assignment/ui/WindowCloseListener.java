/*
 * Turns the dialog's close button into a cancel request: windowClosing hands the dialog to
 * TestsFactory.confirmCancel, which asks before the wizard ends.
 */
package obviza.assignment.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

class WindowCloseListener extends WindowAdapter {

  WindowCloseListener(TestsFactory temp, JDialog tempDialog) {
    tf = temp;
    dialog = tempDialog;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    tf.confirmCancel(dialog);
  }

  final TestsFactory tf;
  final JDialog dialog;
}
