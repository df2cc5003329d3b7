/*
 * Creates the dict_subkat_leistung table under the table prefix from AppState, with an
 * auto-increment key, kat and subkat texts and a def flag; the index and seed steps called
 * afterwards do nothing on either kind of database.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class SubkatLeistungTable {
	protected static String tableName = "dict_subkat_leistung";
	
	public static void createTable(Connection connection) throws SQLException{
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
					+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
					+ ",kat VARCHAR(100)"
					+ ",subkat VARCHAR(100)"
					+ ",def TINYINT(1)"
					+ ")";
		
		// Execute
		Statement stmt = connection.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			// Closed in finally so the statement is released even when the create throws; the
			// SQLException still reaches the caller.
			stmt.close();
		}
		
		// Add indexes
		createIndexes(connection);
		
		// Fill with default data
		seedData(connection);
	}
	
	private static void createIndexes(Connection connection){
		if(AppState.getInstance().isMainDb()){
			// nothing to do
		}
	}
	
	private static void seedData(Connection connection){
		
	}
	
}
