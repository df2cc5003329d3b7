/*
 * Creates the prefixed dict_land table and seeds it with three rows whose bez texts come from the
 * Messages lookup. createTable sends the DDL, the index step and the inserts through the local
 * execute helper, in that order. The inserts need the table to exist first. An SQLException at any
 * step stops every step after it.
 */
package obviza.schema;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

public class LandTable {

	protected static String tableName = "dict_land"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"bez VARCHAR(100),"
				+"def TINYINT(1)" + ")";
		// If this DDL throws, for example because the table already exists, no seed rows are
		// inserted.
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
		// Single quotes in the translated text are doubled so the text stays one SQL string
		// literal, e.g. O'X becomes 'O''X'. This row is the only one of the three with def set to
		// 1.
		execute(con, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,def) values('"+Messages.get("land_def").replace("'", "''")+"',1)");
		execute(con, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,def) values('"+Messages.get("oesterreich").replace("'", "''")+"',0)");
		execute(con, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,def) values('"+Messages.get("schweiz").replace("'", "''")+"',0)");
	}	

	/**
	 * Runs one statement and closes it in finally, so the Statement is released whether
	 * executeUpdate succeeds or throws.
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
