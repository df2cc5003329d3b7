/*
 * Creates the spesen_dict_abr_ausg table under AppState's table prefix, with createdt and updatedt
 * defaulting to the current timestamp on insert, then indexes objnummer and calls seedData.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ExpenseDictItemTable {

	protected static String tableName = "spesen_dict_abr_ausg";

	public static void createTable(Connection con) throws SQLException {

		// ustsatz is DECIMAL(22,2): up to twenty digits before the point and two after it.
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
				+ ",createdt TIMESTAMP null default current_timestamp" + ",updatedt TIMESTAMP null default current_timestamp"
				+ ",objnummer VARCHAR(100)" + ",art VARCHAR(100)" + ",ustsatz DECIMAL(22,2)" + ")";
		executeSql(con, sql);

		// createIndexes needs the table created just above. If the create throws, no index is
		// attempted.
		createIndexes(con);
		seedData(con);
	}

	private static void createIndexes(Connection con) throws SQLException {
		if (AppState.getInstance().isMainDb()) {
			executeSql(con, "CREATE INDEX IND_" + tableName + "_objnummer ON " + tableName + "(objnummer)");
		} else {
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (objnummer)");
		}
	}

	private static void seedData(Connection con) {
	}

	private static void executeSql(Connection con, String sql) throws SQLException {

		Statement st = con.createStatement();
		try {
			st.executeUpdate(sql);
		} finally {
			st.close();
		}

	}
}
