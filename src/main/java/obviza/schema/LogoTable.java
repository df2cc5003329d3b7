/*
 * Creates the prefixed dict_logo table, with a bez, a pfad and a def flag per row, then inserts
 * one row. createTable runs the DDL, then the index step, then the seed insert, all through
 * execute. The insert depends on the table having been created first.
 */
package obviza.schema;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

public class LogoTable {

	protected static String tableName = "dict_logo"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"bez VARCHAR(100),"
				+"pfad VARCHAR(100),"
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
		// Only bez is translated and quote-escaped. pfad is stored as the literal kein_logo_pfad,
		// and def is 0, so no row has def set to 1 after seeding.
		execute(con, "insert into "+ AppState.getInstance().getTablePrefix()+tableName+"(bez,pfad,def) values('"+Messages.get("kein_logo").replace("'", "''")+"','kein_logo_pfad',0)");
	}	

	/**
	 * Runs a single statement and closes it in finally whether or not executeUpdate throws.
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
