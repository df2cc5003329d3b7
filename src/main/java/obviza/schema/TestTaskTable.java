/*
 * Creates the test_aufgabe table under AppState's table prefix, holding test_test_id,
 * dict_aufgabe_nummer, pos, typ, schwierigkeitsgrad, gewichtung, bes, the antwort fields and the
 * bewertung_* fields. The CREATE runs on a statement closed in finally. createIndexes and seedData
 * follow, and neither issues any SQL.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class TestTaskTable {

	protected static String tableName = "test_aufgabe";

	public static void createTable(Connection con) throws SQLException {

		// bes allows 3000 characters, and kommentar and bewertung_kommentar allow 1000. gewichtung
		// and bewertung_abs are DECIMAL(22,2), and bewertung_note_farbe is VARCHAR(20).
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
				+ ",createdt TIMESTAMP null default current_timestamp" + ",updatedt TIMESTAMP null default current_timestamp"
				+ ",test_test_id INT" + ",dict_aufgabe_nummer VARCHAR(100)" + ",pos INT" + ",typ VARCHAR(100)" + ",schwierigkeitsgrad INT"
				+ ",gewichtung DECIMAL(22,2)" + ",bes VARCHAR(3000)" + ",antwortstyp INT" + ",antwort VARCHAR(100)" + ",kommentar VARCHAR(1000)"
				+ ",bewertung_antwort VARCHAR(100)" + ",bewertung_note INT" + ",bewertung_note_bez VARCHAR(100)"
				+ ",bewertung_note_farbe VARCHAR(20)" + ",bewertung_abs DECIMAL(22,2)" + ",bewertung_kommentar VARCHAR(1000)" + ")";
		Statement st = con.createStatement();
		try {
			st.executeUpdate(sql);
		} finally {
			st.close();
		}

		createIndexes(con);
		seedData(con);
	}

	private static void createIndexes(Connection con) {
		if (AppState.getInstance().isMainDb()) {
		} else {
		}
	}

	private static void seedData(Connection con) {
	}
}
