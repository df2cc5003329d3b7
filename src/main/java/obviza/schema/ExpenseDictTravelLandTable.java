/*
 * Creates the spesen_dict_vmaland table under AppState's table prefix with bez and a def flag,
 * then seeds one row. createIndexes adds no index in either branch, so the seed insert is the only
 * statement after the create.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

public class ExpenseDictTravelLandTable {

	protected static String tableName = "spesen_dict_vmaland";

	public static void createTable(Connection con) throws SQLException {

		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
				+ ",bez VARCHAR(100)" + ",def TINYINT(1)" + ")";
		executeSql(con, sql);

		createIndexes(con);
		seedData(con);
	}

	private static void createIndexes(Connection con) {
		if (AppState.getInstance().isMainDb()) {
		} else {
		}
	}

	private static void seedData(Connection con) throws SQLException {

		// The land_def text is read from Messages at seeding time. Its single quotes are doubled
		// so it stays one SQL literal, e.g. it's becomes 'it''s', and def is stored as 1.
		executeSql(con, "insert into " + AppState.getInstance().getTablePrefix() + tableName + "(bez,def) values('"
				+ Messages.getString("land_def").replace("'", "''") + "',1)");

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
