/*
 * Runs off the event thread and saves the customer settings first. Only if that save succeeds does
 * it create a document and reload the panel's list. Errors are shown to the user, and the wait
 * dialog is closed either way.
 */
package obviza.customer.panel;

import obviza.core.AppException;
import obviza.ui2.WaitDialog;

class AddTask implements Runnable {
  AddTask(AddActionListener addActionListener, WaitDialog windowDialog) {
    action = addActionListener;
    dialog = windowDialog;
  }

  public void run() {
    if (action.panel.settings.save(true)) {
      try {
        action.panel.createDocument();
      } catch (AppException x) {
        action.panel.app.showException(x);
      } catch (Exception x) {
        action.panel.app.showError("Fehler: " + x);
      }
      action.panel.reloadData(null);
    }
    dialog.setVisible(false);
    dialog.dispose();
  }

  final WaitDialog dialog;
  final AddActionListener action;
}
