package obviza.update;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CleanupWindowListener extends WindowAdapter {

  @Override
  public void windowClosing(WindowEvent e) {
    // The record locks of this login go before the main window ends the program.
    SessionCleaner.deleteUserTransactions();
  }

}
