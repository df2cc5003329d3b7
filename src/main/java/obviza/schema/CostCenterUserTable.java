/*
 * Creates the spesen_kstelle_benutzer table under AppState's table prefix, indexes benutzer_id,
 * then calls seedData. spesen_kstelle_id and benutzer_id are plain INT columns with no foreign-key
 * constraint, and ab and bis are DATE columns.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class CostCenterUserTable {

	protected static String tableName = "spesen_kstelle_benutzer";

	public static void createTable(Connection con) throws SQLException {

		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
				+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY" + ",spesen_kstelle_id INT" + ",benutzer_id INT"
				+ ",benutzer_bez VARCHAR(100)" + ",ab DATE" + ",bis DATE" + ")";
		executeSql(con, sql);

		createIndexes(con);
		seedData(con);
	}

	private static void createIndexes(Connection con) throws SQLException {
		if (AppState.getInstance().isMainDb()) {
			executeSql(con, "CREATE INDEX IND_" + tableName + "_benutzer_id ON " + tableName + "(benutzer_id)");
		} else {
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (benutzer_id)");
		}
	}

	private static void seedData(Connection con) {
	}

	private static void executeSql(Connection con, String sql) throws SQLException {

		// The statement is closed in finally, so a failed executeUpdate still releases it before
		// the SQLException reaches createTable.
		Statement st = con.createStatement();
		try {
			st.executeUpdate(sql);
		} finally {
			st.close();
		}

	}
}
