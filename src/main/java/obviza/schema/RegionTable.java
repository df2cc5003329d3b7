/*
 * Creates the prefixed dict_region table, which holds an auto-increment objid and a bez text of up
 * to 100 characters. After the DDL, the index and seed steps run, and both leave the empty table
 * unchanged.
 */
package obviza.schema;

import obviza.core.AppState;

public class RegionTable {

	protected static String tableName = "dict_region"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// bez has no NOT NULL or unique constraint, so both null and duplicate texts are accepted.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"bez VARCHAR(100)"
				+ ")";
		java.sql.Statement stmt = con.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			// Closing in finally frees the Statement whether or not the DDL throws. A thrown
			// SQLException stops createTable before createIndex.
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
