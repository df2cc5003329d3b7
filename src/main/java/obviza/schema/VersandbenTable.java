/*
 * Creates dict_versandben under the AppState prefix, holding a ben text of up to 100 characters
 * and a def flag beside the auto-increment key; nothing is indexed or seeded.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class VersandbenTable {
	protected static String tableName = "dict_versandben";
	
	public static void createTable(Connection connection) throws SQLException{
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
					+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
					+ ",ben VARCHAR(100)"
					+ ",def TINYINT(1)"
					+ ")";
		
		// Execute
		Statement stmt = connection.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			stmt.close();
		}
		
		// Add indexes
		createIndexes(connection);
		
		// Fill with default data
		seedData(connection);
	}
	
	/**
	 * Empty in both cases, so no index is created on any database kind.
	 */
	private static void createIndexes(Connection connection){
		if(AppState.getInstance().isMainDb()){
			// nothing to do
		}
	}
	
	private static void seedData(Connection connection){
		
	}
	
}
