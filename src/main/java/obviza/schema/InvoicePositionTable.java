/*
 * Creates the rechnung_pos table under AppState's table prefix, holding posnum, rechnungid,
 * postyp, art_* copies, preis_* amounts and gebucht* values. It then indexes rechnungid and art_id
 * and calls seedData. Statements run one at a time through executeSql, which closes each statement
 * before returning or rethrowing.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class InvoicePositionTable {

	protected static String tableName = "rechnung_pos";

	public static void createTable(Connection con) throws SQLException {

		// The preis_* and gebucht_* amounts are DECIMAL(22,2). postyp_bez is limited to 30
		// characters and preis_typ_bez to 10, so longer labels do not fit.
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
				+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY" + ",createdt TIMESTAMP null default current_timestamp"
				+ ",updatedt TIMESTAMP null default current_timestamp" + ",posnum INT" + ",rechnungid INT" + ",postyp INT"
				+ ",postyp_bez VARCHAR(30)" + ",art_id INT" + ",art_nr VARCHAR(100)" + ",art_bez VARCHAR(100)" + ",art_kat VARCHAR(100)"
				+ ",art_subkat VARCHAR(100)" + ",art_barcode VARCHAR(100)" + ",art_einheit VARCHAR(100)" + ",art_zus1 VARCHAR(100)"
				+ ",art_zus2 VARCHAR(100)" + ",art_zus3 VARCHAR(100)" + ",preis_einzeln DECIMAL(22,2)" + ",preis_faktor DECIMAL(22,2)"
				+ ",preis DECIMAL(22,2)" + ",preis_typ INT" + ",preis_typ_bez VARCHAR(10)" + ",preis_satz DECIMAL(22,2)"
				+ ",preis_netto DECIMAL(22,2)" + ",preis_ust DECIMAL(22,2)" + ",preis_brutto DECIMAL(22,2)" + ",gebucht TINYINT(1)"
				+ ",gebucht_anz DECIMAL(22,2)" + ",gebucht_nicht DECIMAL(22,2)" + ",bemerkung VARCHAR(100)" + ")";
		executeSql(con, sql);

		createIndexes(con);
		seedData(con);
	}

	private static void createIndexes(Connection con) throws SQLException {
		if (AppState.getInstance().isMainDb()) {
			// The main-db branch uses CREATE INDEX on the unprefixed name, e.g.
			// IND_rechnung_pos_rechnungid. The other branch uses ALTER TABLE ... ADD INDEX on the
			// prefixed name.
			executeSql(con, "CREATE INDEX IND_" + tableName + "_rechnungid ON " + tableName + "(rechnungid)");
			executeSql(con, "CREATE INDEX IND_" + tableName + "_art_id ON " + tableName + "(art_id)");
		} else {
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (rechnungid)");
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (art_id)");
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
