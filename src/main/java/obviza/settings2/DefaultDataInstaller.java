package obviza.settings2;

import java.sql.Connection;

import obviza.core.AppState;
import obviza.dictionary.UserRecord;
import obviza.dict.UserDao;
import obviza.schema.BenutzerLoginTable;
import obviza.schema.BenutzerTable;

/**
 * Installs default data after a new table is created
 *
 */
public class DefaultDataInstaller {

  /**
   * Only to call after the database was created from scrach
   *
   * @param connection
   * @param username
   * @param password
   */
  public static void initDatabase(Connection connection, String username, String password) {
    try {
      String prefix = "";
      SettingsTableHelper.createSettingsTable(connection, prefix);
      SettingsTableHelper.insertDbVersion(connection, prefix);

      UserRecord recordUser = SettingsTableHelper.createDefaultObject(0, username, password, "Administrator", "");
      AppState.getInstance().setProfile(recordUser);
      BenutzerTable.createTable(connection);
      BenutzerLoginTable.createTable(connection);
      UserDao.save(recordUser);

      int loginId = LoginService.insertLoginId(connection);
      recordUser.setLoginId(loginId);

    } catch (Exception ex) {
      AppState.getInstance().showError("Fehler: " + ex);
    }

  }

}
