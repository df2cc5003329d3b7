/*
 * Creates the rechnung table under AppState's table prefix. It holds rstatus fields, sum_* totals,
 * kunde_* fields, the address lines adr1 to adr7, v_* fields, abw1 to abw7, txt and zus_* texts,
 * konto fields, leist_ab and leist_bis, logo fields, a_z1 to a_z10, f_1 to f_4, bank_1 to bank_4
 * and mail_bez. createTable runs the create, then indexes objnummer and datum, then calls
 * seedData, each through executeSql. An SQLException ends the sequence at the step where it
 * occurs.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class InvoiceTable {

	/**
	 * Base name without prefix. createTable prepends AppState's prefix, and the main-db index
	 * branch uses this name as it stands.
	 */
	protected static String tableName = "rechnung";

	public static void createTable(Connection con) throws SQLException {

		// Column widths differ: most texts are VARCHAR(100), txt1 and txt2 are VARCHAR(2000), f_1
		// to f_4 are VARCHAR(250), kunde_ustid and v_typbez are VARCHAR(30), konto_nr is
		// VARCHAR(20) and v_status is VARCHAR(50). A value longer than its column does not fit.
		// sum_a and f_anz are INT, while the other sum_* columns, v_preis and the v_p_* columns
		// are DECIMAL(22,2).
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
				+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY" + ",createdt TIMESTAMP null default current_timestamp"
				+ ",updatedt TIMESTAMP null default current_timestamp" + ",objnummer VARCHAR(100)" + ",create_ben VARCHAR(100)"
				+ ",update_ben VARCHAR(100)" + ",datum DATE" + ",rechnungsart VARCHAR(100)" + ",interne_notiz VARCHAR(100)" + ",rstatus INT"
				+ ",rstatus_bez VARCHAR(100)" + ",rstatus_bez_am DATE" + ",rstatus_bez_bis DATE" + ",rstatus_zv VARCHAR(100)"
				+ ",sum_b DECIMAL(22,2)" + ",sum_u DECIMAL(22,2)" + ",sum_n DECIMAL(22,2)" + ",sum_a INT" + ",sum_ges_b DECIMAL(22,2)"
				+ ",sum_ges_u DECIMAL(22,2)" + ",sum_ges_n DECIMAL(22,2)" + ",kunde_id INT" + ",kunde_nr VARCHAR(100)" + ",kunde_ustid VARCHAR(30)"
				+ ",kunde_bez VARCHAR(100)" + ",kunde_kat VARCHAR(100)" + ",kunde_anrede VARCHAR(100)" + ",kunde_name VARCHAR(100)"
				+ ",kunde_mail VARCHAR(100)" + ",kunde_tel VARCHAR(100)" + ",adr1 VARCHAR(100)" + ",adr2 VARCHAR(100)" + ",adr3 VARCHAR(100)"
				+ ",adr4 VARCHAR(100)" + ",adr5 VARCHAR(100)" + ",adr6 VARCHAR(100)" + ",adr7 VARCHAR(100)" + ",v_post DATE"
				+ ",v_status VARCHAR(50)" + ",v_dat DATE" + ",v_ben VARCHAR(100)" + ",v_art VARCHAR(100)" + ",v_preis DECIMAL(22,2)"
				+ ",v_typ INT" + ",v_typbez VARCHAR(30)" + ",v_p_satz DECIMAL(22,2)" + ",v_p_net DECIMAL(22,2)" + ",v_p_ust DECIMAL(22,2)"
				+ ",v_p_bru DECIMAL(22,2)" + ",v_bemerk VARCHAR(100)" + ",abw1 VARCHAR(100)" + ",abw2 VARCHAR(100)" + ",abw3 VARCHAR(100)"
				+ ",abw4 VARCHAR(100)" + ",abw5 VARCHAR(100)" + ",abw6 VARCHAR(100)" + ",abw7 VARCHAR(100)" + ",txt_bez VARCHAR(100)"
				+ ",txt1 VARCHAR(2000)" + ",txt2 VARCHAR(2000)" + ",zus_1 VARCHAR(100)" + ",zus_2 VARCHAR(100)" + ",zus_3 VARCHAR(100)"
				+ ",zus_4 VARCHAR(100)" + ",zus_5 VARCHAR(100)" + ",zus_6 VARCHAR(100)" + ",zus_7 VARCHAR(100)" + ",zus_8 VARCHAR(100)"
				+ ",zus_vert VARCHAR(100)" + ",zus_mitgl VARCHAR(100)" + ",zus_tarif VARCHAR(100)" + ",zus_bweg VARCHAR(100)" + ",konto_id INT"
				+ ",konto_nr VARCHAR(20)" + ",konto_bez VARCHAR(100)" + ",leist_ab DATE" + ",leist_bis DATE" + ",verwz VARCHAR(100)"
				+ ",zahlm VARCHAR(100)" + ",html_bez VARCHAR(100)" + ",logo_name VARCHAR(100)" + ",logo_pfad VARCHAR(100)" + ",a_bez VARCHAR(100)"
				+ ",a_brief VARCHAR(100)" + ",a_z1 VARCHAR(100)" + ",a_z2 VARCHAR(100)" + ",a_z3 VARCHAR(100)" + ",a_z4 VARCHAR(100)"
				+ ",a_z5 VARCHAR(100)" + ",a_z6 VARCHAR(100)" + ",a_z7 VARCHAR(100)" + ",a_z8 VARCHAR(100)" + ",a_z9 VARCHAR(100)"
				+ ",a_z10 VARCHAR(100)" + ",f_bez VARCHAR(100)" + ",f_anz INT" + ",f_1 VARCHAR(250)" + ",f_2 VARCHAR(250)" + ",f_3 VARCHAR(250)"
				+ ",f_4 VARCHAR(250)" + ",bank_bez VARCHAR(100)" + ",bank_1 VARCHAR(100)" + ",bank_2 VARCHAR(100)" + ",bank_3 VARCHAR(100)"
				+ ",bank_4 VARCHAR(100)" + ",mail_bez VARCHAR(100)" + ")";
		// The whole CREATE is one statement. If it fails, neither the index step nor the seed step
		// runs.
		executeSql(con, sql);

		createIndexes(con);
		seedData(con);
	}

	private static void createIndexes(Connection con) throws SQLException {
		// The index statements differ by branch. The main-db form names them
		// IND_rechnung_objnummer and IND_rechnung_datum on the unprefixed name, while the other
		// adds unnamed indexes to the prefixed table.
		if (AppState.getInstance().isMainDb()) {
			executeSql(con, "CREATE INDEX IND_" + tableName + "_objnummer ON " + tableName + "(objnummer)");
			executeSql(con, "CREATE INDEX IND_" + tableName + "_datum ON " + tableName + "(datum)");
		} else {
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (objnummer)");
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (datum)");
		}
	}

	private static void seedData(Connection con) {
	}

	private static void executeSql(Connection con, String sql) throws SQLException {

		// The statement is closed in finally, so it is released both on success and on an
		// SQLException, which then propagates to createTable.
		Statement st = con.createStatement();
		try {
			st.executeUpdate(sql);
		} finally {
			st.close();
		}

	}
}
