/*
 * Creates the prefixed dict_mailvorlage table of mail templates and seeds two of them, each with a
 * name, a subject and a body taken from Messages. createTable sends the DDL, the index step and
 * the inserts in that order through execute. Both inserts depend on the table existing. If the
 * first insert fails, the second is not attempted.
 */
package obviza.schema;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

public class MailvorlageTable {

	protected static String tableName = "dict_mailvorlage"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// betreff allows up to 250 characters and txt up to 5000, so a translated body longer than
		// that cannot be stored in one row.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"bez VARCHAR(100),"
				+"betreff VARCHAR(250),"
				+"txt VARCHAR(5000),"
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
		// Both templates take their subject from the same message key. All three texts have their
		// single quotes doubled before they are embedded, and only this first row gets def 1.
		execute(con, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,betreff,txt,def) values('"+Messages.get("s01_standard_(ueberweisung)").replace("'", "''")+"','"+Messages.get("rechnung_fuer_unsere_dienstleistungen").replace("'", "''")+"','"+Messages.get("dict_mailvorlage_1").replace("'", "''")+"',1)");
		// The second template differs only in its bez and body keys and has def 0.
		execute(con, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,betreff,txt,def) values('"+Messages.get("s02_standard_(lastschrift)").replace("'", "''")+"','"+Messages.get("rechnung_fuer_unsere_dienstleistungen").replace("'", "''")+"','"+Messages.get("dict_mailvorlage_2").replace("'", "''")+"',0)");
	}
	/**
	 * Executes one statement and closes it in finally, releasing it even on failure.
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
