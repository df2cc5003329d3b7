/*
 * Creates the prefixed dict_subkat_biblitem table, where each row joins a kat text to a subkat
 * text with a def flag. The index and seed steps run after the DDL, and the table starts out
 * empty.
 */
package obviza.schema;

import obviza.core.AppState;

public class SubkatBiblitemTable {

	protected static String tableName = "dict_subkat_biblitem"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// Neither kat nor subkat is constrained, so null values and duplicate pairs are both
		// accepted. def is a TINYINT(1) meant to hold 0 or 1.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"kat VARCHAR(100),"
				+"subkat VARCHAR(100),"
				+"def TINYINT(1)" + ")";   
		java.sql.Statement stmt = con.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			// Closing in finally releases the Statement even on failure. The SQLException then
			// propagates past createIndex and seedData.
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
