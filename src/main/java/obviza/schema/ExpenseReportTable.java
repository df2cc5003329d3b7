/*
 * Creates the spesen_abr table under AppState's table prefix. Its rows hold objnummer, benutzer
 * and spesen_kstelle data stored both as ids and as copied numbers and labels, the totals ges_sum
 * and ges_ausz, vma_* fields, ausg_* fields, ort1, ort2 and komment. createTable runs the create,
 * then three indexes, then seedData. Any SQLException stops the sequence where it occurs.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ExpenseReportTable {

	protected static String tableName = "spesen_abr";

	public static void createTable(Connection con) throws SQLException {

		// vma_beginn_wt, vma_beginn_zeit, vma_ende_wt and vma_ende_zeit are VARCHAR(5), so values
		// longer than five characters do not fit. vma_naechte and ausg_anz are INT, while the sums
		// are DECIMAL(22,2).
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
				+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY" + ",createdt TIMESTAMP null default current_timestamp"
				+ ",updatedt TIMESTAMP null default current_timestamp" + ",objnummer VARCHAR(100)" + ",benutzer_id INT"
				+ ",benutzer_bez VARCHAR(100)" + ",create_ben VARCHAR(100)" + ",update_ben VARCHAR(100)" + ",status VARCHAR(100)"
				+ ",zweck VARCHAR(100)" + ",spesen_kstelle_id INT" + ",spesen_kstelle_nr VARCHAR(100)" + ",spesen_kstelle_bez VARCHAR(100)"
				+ ",ges_sum DECIMAL(22,2)" + ",ges_ausz DECIMAL(22,2)" + ",vma_sum DECIMAL(22,2)" + ",vma_naechte INT" + ",vma_beginn DATE"
				+ ",vma_beginn_wt VARCHAR(5)" + ",vma_beginn_zeit VARCHAR(5)" + ",vma_ende DATE" + ",vma_ende_wt VARCHAR(5)"
				+ ",vma_ende_zeit VARCHAR(5)" + ",vma_land VARCHAR(100)" + ",ausg_anz INT" + ",ausg_sum DECIMAL(22,2)" + ",ausg_ausz DECIMAL(22,2)"
				+ ",ausg_ust DECIMAL(22,2)" + ",ort1 VARCHAR(100)" + ",ort2 VARCHAR(100)" + ",komment VARCHAR(2000)" + ")";
		executeSql(con, sql);

		createIndexes(con);
		seedData(con);
	}

	private static void createIndexes(Connection con) throws SQLException {
		// The indexes cover objnummer, benutzer_id and spesen_kstelle_id. The main-db branch names
		// each IND_spesen_abr_<column> on the unprefixed name, and the other branch gives no index
		// names.
		if (AppState.getInstance().isMainDb()) {
			executeSql(con, "CREATE INDEX IND_" + tableName + "_objnummer ON " + tableName + "(objnummer)");
			executeSql(con, "CREATE INDEX IND_" + tableName + "_benutzer_id ON " + tableName + "(benutzer_id)");
			executeSql(con, "CREATE INDEX IND_" + tableName + "_spesen_kstelle_id ON " + tableName + "(spesen_kstelle_id)");
		} else {
			// If one ALTER fails, the indexes already added stay and the later ones are not added.
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (objnummer)");
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (benutzer_id)");
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (spesen_kstelle_id)");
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
