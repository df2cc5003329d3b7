/*
 * Runs UpdateChecker.checkForUpdates and then waitForBanner off the event thread; done does
 * nothing.
 */
package obviza.update;

import javax.swing.SwingWorker;

final class UpdateWorker extends SwingWorker {

  protected String runUpdateTasks() {
    UpdateChecker.checkForUpdates();
    UpdateChecker.waitForBanner();
    return "";
  }

  @Override
  protected void done() {

  }

  @Override
  protected Object doInBackground() {
    return runUpdateTasks();
  }

}
