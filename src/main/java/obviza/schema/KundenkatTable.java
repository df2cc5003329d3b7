/*
 * Creates the dict_kundenkat table under the prefix held by AppState, with an auto-increment objid
 * key and one bez text column. The index and seed steps run only after the table exists, and they
 * add nothing to it.
 */
package obviza.schema;

import obviza.core.AppState;

public class KundenkatTable {

	protected static String tableName = "dict_kundenkat"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// The prefix goes in front of the fixed name, so a prefix of abc_ gives the table
		// abc_dict_kundenkat.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"bez VARCHAR(100)" + ")";
		java.sql.Statement stmt = con.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			// Closing in finally frees the Statement even when the DDL fails. The SQLException
			// still propagates, so createIndex and seedData are skipped.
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
