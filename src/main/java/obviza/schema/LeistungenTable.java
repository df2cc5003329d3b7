/*
 * Creates the prefixed dict_leistungen table, whose rows carry an objnummer, descriptive text
 * fields and a group of price columns. It then indexes objnummer. createTable runs the DDL, then
 * createIndex, then an empty seed step. The index statement needs the table to exist. If that
 * statement fails, the exception surfaces after the table has already been created.
 */
package obviza.schema;

import obviza.core.AppState;

public class LeistungenTable {

	protected static String tableName = "dict_leistungen"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// The DECIMAL(22,2) price columns keep two digits after the point. createdt and updatedt
		// take the current timestamp when an insert leaves them out.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"createdt TIMESTAMP null default current_timestamp,"
				+"updatedt TIMESTAMP null default current_timestamp,"
				+"objnummer VARCHAR(100),"
				+"aktiv TINYINT(1),"
				+"bez VARCHAR(100),"
				+"kat VARCHAR(100),"
				+"subkat VARCHAR(100),"
				+"barcode VARCHAR(100),"
				+"einheit VARCHAR(100),"
				+"zus1 VARCHAR(100),"
				+"zus2 VARCHAR(100),"
				+"zus3 VARCHAR(100),"
				
				+"preis_einzeln DECIMAL(22,2),"
				+"preis_faktor DECIMAL(22,2),"
				+"preis DECIMAL(22,2),"
				+"preis_typ INT,"
				+"preis_typ_bez VARCHAR(10),"
				+"preis_satz DECIMAL(22,2),"
				+"preis_netto DECIMAL(22,2),"
				+"preis_ust DECIMAL(22,2),"
				+"preis_brutto DECIMAL(22,2)"	
				
				+ ")";
		execute(con, sql);
		createIndex(con);
		seedData(con);
	}

	// ######## INDEX ######################################################################################
	private static void createIndex(java.sql.Connection con) throws java.sql.SQLException {
		if (AppState.getInstance().isMainDb()) {
			// On the main database the index gets an explicit name built from tableName alone,
			// e.g. IND_dict_leistungen_objnummer on dict_leistungen.
			execute(con,"CREATE INDEX IND_"+tableName+"_objnummer ON "+tableName+"(objnummer)");
		} else {
			// Otherwise ALTER TABLE targets the prefixed table and lets the database choose the
			// index name.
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
