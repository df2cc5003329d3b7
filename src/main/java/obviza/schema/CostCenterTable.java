/*
 * Creates the spesen_kstelle table under AppState's table prefix, then adds an index on objnummer
 * and calls seedData, in that order from createTable. Each statement runs through executeSql. An
 * SQLException from any step leaves createTable at once, so the later steps do not run.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class CostCenterTable {

	protected static String tableName = "spesen_kstelle";

	public static void createTable(Connection con) throws SQLException {

		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
				+ ",createdt TIMESTAMP null default current_timestamp" + ",updatedt TIMESTAMP null default current_timestamp"
				+ ",objnummer VARCHAR(100)" + ",bez VARCHAR(100)" + ",alle_ma TINYINT(1)" + ",bes VARCHAR(2000)" + ")";
		executeSql(con, sql);

		createIndexes(con);
		seedData(con);
	}

	private static void createIndexes(Connection con) throws SQLException {
		// The main-db branch builds an explicitly named index on the unprefixed tableName. The
		// other branch uses ALTER TABLE on the prefixed name and gives no index name.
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
