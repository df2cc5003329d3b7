/*
 * Compares the schema version in the prefixed einstellungen table with version 1, which this
 * program supports. A newer database ends the program. An older one gets a step count and a
 * DatabaseSetupTask on its own thread, which receives the shared connection and a progress dialog.
 * writeDbVersion stores a number back into that row.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.ProgressDialog;
import obviza.core.Translator.Messages;

/**
 * Liest die DB-Version aus {@code einstellungen WHERE bez='db_version'}.
 *
 * <p>Ist die Datenbank neuer als das Programm, wird ein Hinweis gezeigt und
 * das Programm beendet. Ist sie aelter, laeuft die Aktualisierung in einem
 * eigenen Thread, waehrend ein Fortschrittsdialog angezeigt wird.</p>
 */
public class DatabaseUpgrader {

	public static void upgradeIfNeeded(AppState appState) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			int dbVersion = readDbVersion(appState, con);
			if (dbVersion > 1) {
				appState.showError("Das Programm hat eine ältere Version als die Datenbank. Bitte aktualisieren Sie das Programm.\n\nProgramm-Version: 1\nDatenbank-Version: "+dbVersion+"");
				// A stored version above 1 ends the process with status 0, so the finally block
				// below does not run on this path.
				System.exit(0);
			}
			// Anzahl der Schritte fuer den Fortschrittsdialog
			int anzSchritte = 0;
			// Example: version 0 gives 119 steps, a negative version gives 3+119 = 122, and
			// version 1 gives 0, which returns without showing a dialog.
			if (dbVersion < 0) {
				anzSchritte += 3;
			}
			if (dbVersion < 1) {
				anzSchritte += 119;
			}
			if (anzSchritte==0) {
				return;
			}

			ProgressDialog progress = new ProgressDialog(Messages.getMessage("datenbank_wird_aktualisiert"), anzSchritte);
			new Thread(new DatabaseSetupTask(dbVersion,con,progress,appState,db)).start();
			progress.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			appState.reportTcpError(e.toString());
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	private static int readDbVersion(AppState appState, Connection con) throws SQLException, AppException {
		// Stays 0 when no row matches, so a missing db_version entry counts as version 0 and leads
		// to the 119-step upgrade.
		int dbVersion = 0;
		String sql = "select wert from "+appState.getTablePrefix()+"einstellungen where bez='db_version'";
		Statement st = con.createStatement();
		try {
			ResultSet result = st.executeQuery(sql);
			while (result.next()) {
				try {
					dbVersion = Integer.parseInt(result.getString("wert"));
				} catch(Exception e) {
					appState.reportTcpError(e.toString());
					throw new AppException("(Code: getDbVersion).");
				}
			}
		} finally {
			st.close();
		}
		return dbVersion;
	}

	static void writeDbVersion(AppState appState, Connection con, int dbVersion) throws SQLException {
		// The number is written as a quoted string, and when no db_version row exists the update
		// changes nothing without raising an error.
		String sql = "update "+appState.getTablePrefix()+"einstellungen set wert='"+dbVersion+"' where bez='db_version'";
		Statement st = con.createStatement();
		try {
			st.executeUpdate(sql);
		} finally {
			st.close();
		}
	}
}
