/*
 * Reads and writes rows of the prefixed einstellungen table, each keyed by a name (bez) and a user
 * id (benid), with benid 0 holding global values. Each method takes a connection from the shared
 * Database and closes it in finally. Any failure is printed and rethrown as an AppException with a
 * generic message, so the coded AppExceptions thrown in the inner catch blocks reach callers only
 * as that generic message.
 */
package obviza.settings2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;

/**
 * Global settings and user-specific settings(for user ID)
 *
 */
public class SettingsDao {

  public static String getGlobalSetting(AppState appState, final String inputBez) throws AppException {
    // Global settings are the rows stored under user id 0.
    final int benid = 0;
    // Sql-objects
    Connection conn = null;
    String output = null;
    Database database = Database.getInstance();
    try {
      conn = database.getConnection();
      String sqlQuery = "select wert from " + appState.getTablePrefix() + "einstellungen where bez=? and benid=" + benid;
      PreparedStatement stmt = conn.prepareStatement(sqlQuery);
      try {
        stmt.setString(1, inputBez);
        ResultSet rs = stmt.executeQuery();

        // Returns null when no row matches. If several rows matched, the last one read would win,
        // though the (bez, benid) primary key allows at most one.
        while (rs.next()) {
          try {
            output = rs.getString("wert");
          } catch (Exception e) {
            throw new AppException("(Code: selectGlobal).");
          }
        }
      } finally {
        stmt.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      database.closeConnection();
    }
    return output;
  }

  /**
   * Returns the settings of a user, keyed by their name (bez).
   */
  public static Map getUserSettings(AppState appState, int benid) throws AppException {
    Map returnValue = null;
    // Sql-objects
    Connection conn = null;
    Database database = Database.getInstance();
    try {
      conn = database.getConnection();
      String sqlQuery = "select bez,wert from " + appState.getTablePrefix() + "einstellungen where benid=" + benid;
      Statement stmt = conn.createStatement();
      try {
        ResultSet rs2 = stmt.executeQuery(sqlQuery);

        // The map is created before any row is read, so a user with no settings gets an empty map
        // rather than null.
        returnValue = new HashMap();
        while (rs2.next()) {
          try {
            String bez = rs2.getString("bez");
            String wert = rs2.getString("wert");
            returnValue.put(bez, wert);
          } catch (Exception e) {
            throw new AppException("(Code: selectEinstBen).");
          }
        }
      } finally {
        stmt.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      database.closeConnection();
    }
    return returnValue;
  }

  public static void setUserSetting(AppState appState, String bez, String value, int benid) throws AppException {
    // Rejects values longer than the 255-character wert column before any connection is opened. A
    // null value fails here with a NullPointerException that is not wrapped.
    if (value.length() > 255) {
      throw new AppException("Maximal zulässige Größe ist überschritten.");
    }
    Connection conn = null;
    Database database = Database.getInstance();
    try {
      conn = database.getConnection();
      // Works as an upsert: the update runs first, and only when it changed no row is the same
      // name and value inserted for this user, all on one connection.
      String updateQuery = "update " + appState.getTablePrefix() + "einstellungen set wert=? where bez=? and benid=" + benid;
      PreparedStatement stmt = conn.prepareStatement(updateQuery);
      int update;
      try {
        stmt.setString(1, value);
        stmt.setString(2, bez);
        update = stmt.executeUpdate();
      } finally {
        stmt.close();
      }

      if (update == 0) {
        String insertQuery = "insert into " + appState.getTablePrefix() + "einstellungen(wert,bez,benid) values(?,?," + benid + ")";
        PreparedStatement stmt2 = conn.prepareStatement(insertQuery);
        try {
          stmt2.setString(1, value);
          stmt2.setString(2, bez);
          stmt2.executeUpdate();
        } finally {
          stmt2.close();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      database.closeConnection();
    }
  }


}
