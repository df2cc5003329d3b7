/*
 * Creates the test_dict_antwort table under AppState's table prefix, with test_dict_aufgabe_id,
 * antwort and a TINYINT(1) richtig flag. The CREATE runs on a statement that is closed in finally.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class TestDictAnswerTable {

	protected static String tableName = "test_dict_antwort";

	public static void createTable(Connection con) throws SQLException {

		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
				+ ",createdt TIMESTAMP null default current_timestamp" + ",updatedt TIMESTAMP null default current_timestamp"
				+ ",test_dict_aufgabe_id INT" + ",antwort VARCHAR(100)" + ",richtig TINYINT(1)" + ")";
		Statement st = con.createStatement();
		try {
			st.executeUpdate(sql);
		} finally {
			st.close();
		}

		// createIndexes and seedData follow the create but run no SQL, so no index is added on
		// test_dict_aufgabe_id.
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
