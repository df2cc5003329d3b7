/*
 * Creates the prefixed test_dict_aufgabentyp table, whose rows hold a bez text and a def flag
 * under an auto-increment objid. The index and seed steps follow the DDL, and the table starts out
 * empty.
 */
package obviza.schema;

import obviza.core.AppState;

public class TestDictAufgabentypTable {

	protected static String tableName = "test_dict_aufgabentyp"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// bez may repeat or be null, and def is a TINYINT(1) meant to hold 0 or 1.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"bez VARCHAR(100),"
				+"def TINYINT(1)" + ")";
		java.sql.Statement stmt = con.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			// Closing in finally frees the Statement even when the DDL fails. The exception then
			// skips the later steps.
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
