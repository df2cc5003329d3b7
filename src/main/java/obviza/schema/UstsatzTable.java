/*
 * Creates dict_ustsatz under the AppState prefix, holding a wert decimal and a def flag;
 * DECIMAL(22,2) keeps two places after the point, so 7.5 is stored as 7.50. No index or default
 * row is added.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class UstsatzTable {
	protected static String tableName = "dict_ustsatz";
	
	public static void createTable(Connection connection) throws SQLException{
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
					+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
					+ ",wert DECIMAL(22,2)"
					+ ",def TINYINT(1)"
					+ ")";
		
		// Execute
		Statement stmt = connection.createStatement();
		try {
			// The statement is closed in finally, also when the create throws.
			stmt.executeUpdate(sql);
		} finally {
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
