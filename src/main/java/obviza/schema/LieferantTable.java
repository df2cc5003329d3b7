/*
 * Creates the prefixed dict_lieferant table, which holds a record with contact data, address lines
 * and free extra fields, and then indexes its objnummer column. createTable sends the DDL, then
 * the index statement, then an empty seed step. Each goes through the local execute helper, and
 * the index needs the table to be in place first. An SQLException from the index step propagates
 * after the table has been created.
 */
package obviza.schema;

import obviza.core.AppState;

public class LieferantTable {

	protected static String tableName = "dict_lieferant"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// There are seven address lines adr1 to adr7 of 100 characters each. The phone columns are
		// limited to 50 characters and kommentar to 500. create_ben and update_ben are plain text
		// with no default, so a writer has to fill them.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"createdt TIMESTAMP null default current_timestamp,"
				+"updatedt TIMESTAMP null default current_timestamp,"
				+"objnummer VARCHAR(100),"
				+"create_ben VARCHAR(100),"
				+"update_ben VARCHAR(100),"

				+"bez VARCHAR(100),"
				+"kat VARCHAR(100),"
				+"subkat VARCHAR(100),"

				+"ansp_anrede VARCHAR(100),"
				+"ansp_name VARCHAR(100),"

				+"adr1 VARCHAR(100),"
				+"adr2 VARCHAR(100),"
				+"adr3 VARCHAR(100),"
				+"adr4 VARCHAR(100),"
				+"adr5 VARCHAR(100),"
				+"adr6 VARCHAR(100),"
				+"adr7 VARCHAR(100),"

				+"tel1 VARCHAR(50),"
				+"tel2 VARCHAR(50),"

				+"mail1 VARCHAR(100),"
				+"mail2 VARCHAR(100),"

				+"www1 VARCHAR(100),"
				+"www2 VARCHAR(100),"

				+"rechtsform VARCHAR(100),"

				+"ustid VARCHAR(100),"			

				+"zusatzfeld_1 VARCHAR(100),"
				+"zusatzfeld_2 VARCHAR(100),"
				+"zusatzfeld_3 VARCHAR(100),"
				
				+"kommentar VARCHAR(500)"
				+ ")";
		execute(con, sql);
		createIndex(con);
		seedData(con);
	}

	// ######## INDEX ######################################################################################
	private static void createIndex(java.sql.Connection con) throws java.sql.SQLException {
		if (AppState.getInstance().isMainDb()) {
			// On the main database the index name is built from tableName alone, e.g.
			// IND_dict_lieferant_objnummer, and the statement names dict_lieferant without the
			// prefix.
			execute(con,"CREATE INDEX IND_"+tableName+"_objnummer ON "+tableName+"(objnummer)");
		} else {
			// On any other database the prefixed table gets an unnamed index on objnummer.
			execute(con,"ALTER TABLE "+ AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (objnummer)");
		}			
	}

	// ######## SEED DATA ######################################################################################
	private static void seedData(java.sql.Connection con) {
		// kein seed
	}

	/**
	 * Executes one statement and closes it in finally, so it is released even when the SQL fails.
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
