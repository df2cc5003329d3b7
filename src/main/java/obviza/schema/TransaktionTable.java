/*
 * Creates the transaktion table under the AppState prefix, with a creation timestamp defaulting to
 * the current time, a loginid, a benutzer name, a tab text and an objid_lock number; no index or
 * default row is added.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class TransaktionTable {
	protected static String tableName = "transaktion";
	
	public static void createTable(Connection connection) throws SQLException {
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
					+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
					+ ",createdt TIMESTAMP null default current_timestamp"
					+ ",loginid INT"
					+ ",benutzer VARCHAR(100)"
					+ ",tab VARCHAR(100)"
					+ ",objid_lock INT"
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
	 * Empty on both branches, so no database kind gets an index here.
	 */
	private static void createIndexes(Connection connection){
		if(AppState.getInstance().isMainDb()){
			// nothing to do
		}
	}
	
	private static void seedData(Connection connection){
		
	}
	
}
