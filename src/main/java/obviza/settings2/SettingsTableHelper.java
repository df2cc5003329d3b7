/*
 * Creates the einstellungen settings table, seeds its db_version row, and builds the default
 * administrator record used when a database is first set up.
 */
package obviza.settings2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import obviza.core.AppState;
import obviza.dictionary.UserRecord;
import obviza.user.form.UserEditPanel;

public class SettingsTableHelper {

  public static void createSettingsTable(Connection c, String prefix) throws SQLException {
    // Create table
    if (!prefix.isEmpty()) {
      prefix += ".";
    }
    String sql = "create table " + prefix + "einstellungen (bez VARCHAR(255),wert VARCHAR(255),benid INT,primary key (bez, benid))";
    Statement stmt = c.createStatement();
    try {
      stmt.executeUpdate(sql);
    } finally {
      stmt.close();
    }
  }

  public static void insertDbVersion(Connection c, String prefix) throws SQLException {

    PreparedStatement stmt;
    if (!prefix.isEmpty()) {
      prefix += ".";
    }
    // Stores db_version 0 under user id 0, which makes it a global setting readable through
    // SettingsDao.getGlobalSetting.
    stmt = c.prepareStatement("insert into " + prefix + "einstellungen(bez,wert,benid) values ('db_version', '0', 0)");
    try {
      stmt.executeUpdate();
    } finally {
      stmt.close();
    }
  }

  public static UserRecord createDefaultObject(int id, String username, String password, String surname, String eMailAdress) {
    UserRecord user = new UserRecord();
    user.setStatus(1);
    // Creation and update times share a single timestamp taken now.
    Timestamp timestamp = new java.sql.Timestamp(new java.util.Date().getTime());
    user.setCreatedAt(timestamp);
    user.setUpdatedAt(timestamp);
    user.setGroupId("1");
    user.setId(id);
    user.setName(username);
    try {
      // Only the SHA-256 hex digest of the password is stored. If hashing throws, an error is
      // shown, the setter is skipped, and the record is still returned.
      user.setPassword(UserEditPanel.sha256Hex(password));
    } catch (Exception ex) {
      AppState.getInstance().showError("Unbekannter Fehler. [100]");
    }
    user.setAdmin(true);
    user.setLastName(surname);
    user.setActive(true);
    user.setFirstName("");
    user.setDisplayName(surname);
    user.setPhone("");
    user.setMobile("");
    user.setEmail(eMailAdress);
    user.setFax("");
    user.setNote("");

    return user;
  }

}
