/*
 * Creates the test_antwort table under AppState's table prefix, with test_aufgabe_id, antwort and
 * two TINYINT(1) flags, richtig and bewertung_antwort. The CREATE runs inline rather than through
 * a helper. createIndexes and seedData are then called, and neither issues any SQL.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class TestAnswerTable {

	protected static String tableName = "test_antwort";

	public static void createTable(Connection con) throws SQLException {

		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
				+ ",createdt TIMESTAMP null default current_timestamp" + ",updatedt TIMESTAMP null default current_timestamp"
				+ ",test_aufgabe_id INT" + ",antwort VARCHAR(100)" + ",richtig TINYINT(1)" + ",bewertung_antwort TINYINT(1)" + ")";
		// The statement is closed in finally, so a failing create still releases it.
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
