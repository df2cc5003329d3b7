/*
 * Creates the prefixed test_dict_aufgabe table, in which each row belongs to a set through
 * test_dict_set_id and carries a type, difficulty, weight, text, answer type, answer and comment.
 * It then indexes objnummer. createTable runs the DDL, then createIndex, then an empty seed step,
 * all through execute. The index requires the table to exist.
 */
package obviza.schema;

import obviza.core.AppState;

public class TestDictAufgabeTable {

	protected static String tableName = "test_dict_aufgabe"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// gewichtung is DECIMAL(22,2), so a weight such as 1.255 is stored with two decimal
		// places. test_dict_set_id has no foreign key, so the database does not check it.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"createdt TIMESTAMP null default current_timestamp,"
				+"updatedt TIMESTAMP null default current_timestamp,"
				+"objnummer VARCHAR(100),"
				+"test_dict_set_id INT,"
				+"typ VARCHAR(100),"
				+"schwierigkeitsgrad INT,"
				+"gewichtung DECIMAL(22,2),"
				+"bes VARCHAR(3000),"
				+"antwortstyp INT,"
				+"antwort VARCHAR(100),"
				+"kommentar VARCHAR(1000)" + ")";
		execute(con, sql);
		createIndex(con);
		seedData(con);
	}

	// ######## INDEX ######################################################################################
	private static void createIndex(java.sql.Connection con) throws java.sql.SQLException {
		if (AppState.getInstance().isMainDb()) {
			// On the main database the explicit index name and target use tableName without the
			// prefix, e.g. IND_test_dict_aufgabe_objnummer on test_dict_aufgabe.
			execute(con,"CREATE INDEX IND_"+tableName+"_objnummer ON "+tableName+"(objnummer)");
		} else {
			// On any other database ALTER TABLE indexes objnummer on the prefixed table and lets
			// the database name the index.
			execute(con,"ALTER TABLE "+ AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (objnummer)");
		}			
	}

	// ######## SEED DATA ######################################################################################
	private static void seedData(java.sql.Connection con) {
		// kein seed
	}

	/**
	 * Executes one statement and closes it in finally, whether or not executeUpdate throws.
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
