/*
 * Creates the spesen_abr_vma table under AppState's table prefix, with datum, reisezeit, land,
 * stunden, betrag, three TINYINT(1) abz_* flags and auszahlungsbetrag. It then indexes
 * spesen_abr_id and calls seedData.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ExpenseReportTravelTable {

	protected static String tableName = "spesen_abr_vma";

	public static void createTable(Connection con) throws SQLException {

		// The table has no createdt or updatedt columns. The abz_* flags have no default, so an
		// insert that omits them stores NULL.
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
				+ ",spesen_abr_id INT" + ",datum DATE" + ",reisezeit DECIMAL(22,2)" + ",land VARCHAR(100)" + ",stunden DECIMAL(22,2)"
				+ ",betrag DECIMAL(22,2)" + ",abz_fr TINYINT(1)" + ",abz_mittag TINYINT(1)" + ",abz_abend TINYINT(1)" + ",auszahlungsbetrag DECIMAL(22,2)" + ")";
		executeSql(con, sql);

		createIndexes(con);
		seedData(con);
	}

	private static void createIndexes(Connection con) throws SQLException {
		if (AppState.getInstance().isMainDb()) {
			executeSql(con, "CREATE INDEX IND_" + tableName + "_spesen_abr_id ON " + tableName + "(spesen_abr_id)");
		} else {
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (spesen_abr_id)");
		}
	}

	private static void seedData(Connection con) {
	}

	private static void executeSql(Connection con, String sql) throws SQLException {

		// The finally block closes the statement whether or not executeUpdate throws.
		Statement st = con.createStatement();
		try {
			st.executeUpdate(sql);
		} finally {
			st.close();
		}

	}
}
