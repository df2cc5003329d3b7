/*
 * Creates the spesen_abr_ausg table under AppState's table prefix, holding datum, art_* fields,
 * subkat, the amounts betr_brutto, betr_satz, betr_ust, betr_netto and ausz, plus anzahl. It then
 * indexes spesen_abr_id and art_id and calls seedData. The table defines no constraint tying the
 * amount columns to one another.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ExpenseReportItemTable {

	protected static String tableName = "spesen_abr_ausg";

	public static void createTable(Connection con) throws SQLException {

		// Every DECIMAL column here is DECIMAL(22,2), so stored values keep two digits after the
		// point.
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
				+ ",spesen_abr_id INT" + ",datum DATE" + ",art_id INT" + ",art_nr VARCHAR(100)" + ",art_bez VARCHAR(100)" + ",subkat VARCHAR(100)"
				+ ",betr_brutto DECIMAL(22,2)" + ",betr_satz DECIMAL(22,2)" + ",betr_ust DECIMAL(22,2)" + ",betr_netto DECIMAL(22,2)"
				+ ",ausz DECIMAL(22,2)" + ",bemerkung VARCHAR(100)" + ",anzahl DECIMAL(22,2)" + ")";
		executeSql(con, sql);

		createIndexes(con);
		seedData(con);
	}

	private static void createIndexes(Connection con) throws SQLException {
		if (AppState.getInstance().isMainDb()) {
			// The two indexes come from two separate statements. An SQLException from the first
			// skips the second.
			executeSql(con, "CREATE INDEX IND_" + tableName + "_spesen_abr_id ON " + tableName + "(spesen_abr_id)");
			executeSql(con, "CREATE INDEX IND_" + tableName + "_art_id ON " + tableName + "(art_id)");
		} else {
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (spesen_abr_id)");
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (art_id)");
		}
	}

	private static void seedData(Connection con) {
	}

	private static void executeSql(Connection con, String sql) throws SQLException {

		Statement st = con.createStatement();
		try {
			// The update count that executeUpdate returns is not used.
			st.executeUpdate(sql);
		} finally {
			st.close();
		}

	}
}
