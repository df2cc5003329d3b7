/*
 * Deletes the current login's rows from the prefixed transaktion table and registers a
 * CleanupWindowListener on the main window.
 */
package obviza.update;

import java.sql.PreparedStatement;

import obviza.ObviZa;
import obviza.core.AppState;
import obviza.core.Database;

public class SessionCleaner {

  public static void deleteUserTransactions() {
    try {
      // The login id comes from the current profile. release runs even when the delete fails, and
      // errors are only printed, never passed on.
      try (PreparedStatement deleteUserTransactions = Database.getInstance().getConnection().prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "transaktion where loginid=?")) {
        deleteUserTransactions.setInt(1, AppState.getInstance().getProfile().getLoginId());
        deleteUserTransactions.executeUpdate();
      } finally {
        Database.getInstance().release();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void addCleanupListener(final ObviZa tm) {
    tm.addWindowListener(new CleanupWindowListener());
  }

}
