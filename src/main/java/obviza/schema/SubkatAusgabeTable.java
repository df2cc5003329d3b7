/*
 * Creates the prefixed dict_subkat_ausgabe table, with rows that pair a kat text with a subkat
 * text and carry a def flag. The DDL comes first, followed by the index and seed steps, and the
 * table starts out empty.
 */
package obviza.schema;

import obviza.core.AppState;

public class SubkatAusgabeTable {

	protected static String tableName = "dict_subkat_ausgabe"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// kat is plain text rather than a reference, so renaming a category elsewhere does not
		// change these rows. Duplicate kat and subkat pairs are not prevented.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"kat VARCHAR(100),"
				+"subkat VARCHAR(100),"
				+"def TINYINT(1)" + ")";          
		java.sql.Statement stmt = con.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			// Closing in finally frees the Statement whether the DDL succeeds or throws. A failure
			// skips the remaining steps.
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
