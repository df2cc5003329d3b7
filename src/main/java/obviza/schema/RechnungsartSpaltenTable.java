/*
 * Creates the prefixed dict_rechnungsart_spalten table, in which each row describes one column
 * entry tied to a rechnungsart_id, with a position, texts, a type and a width. The table is
 * created first, then the index and seed steps run, and neither adds anything.
 */
package obviza.schema;

import obviza.core.AppState;

public class RechnungsartSpaltenTable {	

	protected static String tableName = "dict_rechnungsart_spalten"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// rechnungsart_id is a plain INT with no foreign key or NOT NULL, so the database does not
		// check that it matches an existing row. pos and width are plain integers with no range
		// limit.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"rechnungsart_id INT,"

				+"pos INT,"
				+"spalte VARCHAR(100),"
				+"spalte_bez VARCHAR(100),"
				+"spalte_bez_titel VARCHAR(100),"	
				+"typ INT,"
				+"width INT"
				
				+ ")";
		java.sql.Statement stmt = con.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			// Closing in finally frees the Statement even on failure. The SQLException then
			// propagates and the index and seed steps are skipped.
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
