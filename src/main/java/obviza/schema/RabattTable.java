/*
 * Creates the prefixed dict_rabatt table. Each row pairs a numeric typ with its text typ_bez and a
 * preis_typ with preis_typ_bez, alongside several decimal amounts and a percentage. The DDL runs
 * first, then the index and seed steps, neither of which inserts or indexes anything.
 */
package obviza.schema;

import obviza.core.AppState;

public class RabattTable {

	protected static String tableName = "dict_rabatt"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// preis, the preis_s to preis_b columns and proz are all DECIMAL(22,2), so a percentage
		// such as 12.345 is stored with two decimal places.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"bez VARCHAR(100),"
				+"typ INT,"
				+"typ_bez VARCHAR(100),"
				+"preis DECIMAL(22,2),"
				+"preis_typ INT,"
				+"preis_typ_bez VARCHAR(10),"
				+"preis_s DECIMAL(22,2),"
				+"preis_n DECIMAL(22,2),"
				+"preis_u DECIMAL(22,2),"
				+"preis_b DECIMAL(22,2),"
				+"proz DECIMAL(22,2),"
				+"komment VARCHAR(100)" + ")";		
		java.sql.Statement stmt = con.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			// Closing in finally releases the Statement whether or not the DDL succeeds.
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
