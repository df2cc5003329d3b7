/*
 * Creates the prefixed dict_meineadr table, where each row has a bez, a brieff field, ten text
 * lines z1 to z10 and a def flag. The DDL runs before the index and seed steps, and neither of
 * those steps adds anything.
 */
package obviza.schema;

import obviza.core.AppState;

public class MeineAdrTable {

	protected static String tableName = "dict_meineadr"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// The ten z columns each take at most 100 characters. No column other than objid is NOT
		// NULL, so a row may leave any of them empty.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"bez VARCHAR(100),"
				+"brieff VARCHAR(100),"
				+"z1 VARCHAR(100),"
				+"z2 VARCHAR(100),"
				+"z3 VARCHAR(100),"
				+"z4 VARCHAR(100),"         
				+"z5 VARCHAR(100),"
				+"z6 VARCHAR(100),"
				+"z7 VARCHAR(100),"
				+"z8 VARCHAR(100),"         
				+"z9 VARCHAR(100),"
				+"z10 VARCHAR(100),"
				+"def TINYINT(1)" + ")";
		java.sql.Statement stmt = con.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			// Closing in finally frees the Statement even when the DDL throws. The exception then
			// propagates and the later steps do not run.
			stmt.close();
		}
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
	private static void seedData(java.sql.Connection con) {
		// kein seed
	}

}
