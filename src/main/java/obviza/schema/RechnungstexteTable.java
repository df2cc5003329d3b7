/*
 * Creates the prefixed dict_rechnungstexte table, whose rows hold a bez, two long texts txt1 and
 * txt2 and a def flag. It then seeds one row from Messages. The DDL, the index step and the insert
 * run in that order through execute, and the insert requires the created table.
 */
package obviza.schema;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

public class RechnungstexteTable {

	protected static String tableName = "dict_rechnungstexte"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// txt1 and txt2 each allow up to 2000 characters, which limits how long a translated text
		// can be.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"bez VARCHAR(100),"
				+"txt1 VARCHAR(2000),"
				+"txt2 VARCHAR(2000),"
				+"def TINYINT(1)" + ")";
		execute(con, sql);
		createIndex(con);
		seedData(con);
	}

	// ######## INDEX ######################################################################################
	private static void createIndex(java.sql.Connection con) {
		if (AppState.getInstance().isMainDb()) {
		} else {
		}			
	}

	// ######## SEED DATA ######################################################################################
	private static void seedData(java.sql.Connection con) throws java.sql.SQLException {
		// Three message keys fill bez, txt1 and txt2, each with its single quotes doubled so that
		// a quote inside a text does not end the literal early. def is 1.
		execute(con, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values("+
				"'"+Messages.get("rechnungstext_r01").replace("'", "''")+"','"+Messages.get("rechnungstext_r01_txt_1").replace("'", "''")+"','"+Messages.get("rechnungstext_r01_txt_2").replace("'", "''")+"',1"+")");
	}
	
	/**
	 * Executes one statement and closes it in finally, releasing it even when the SQL fails.
	 */
	private static void execute(java.sql.Connection con, String sql) throws java.sql.SQLException {
		java.sql.Statement stmt = con.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			stmt.close();
		}
	}
}
