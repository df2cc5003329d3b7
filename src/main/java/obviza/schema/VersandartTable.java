/*
 * Creates dict_versandart under the AppState prefix with a bez, a preis, an integer v_typ with its
 * v_typbez text, four v_p_ decimals and a def flag. Every decimal is DECIMAL(22,2), keeping two
 * places after the point; the index and seed steps add nothing.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class VersandartTable {
	protected static String tableName = "dict_versandart";
	
	public static void createTable(Connection connection) throws SQLException{
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
					+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
					+ ",bez VARCHAR(100)"
					+ ",preis DECIMAL(22,2)"
					+ ",v_typ INT"
					+ ",v_typbez VARCHAR(30)"
					+ ",v_p_satz DECIMAL(22,2)"
					+ ",v_p_net DECIMAL(22,2)"
					+ ",v_p_ust DECIMAL(22,2)"
					+ ",v_p_bru DECIMAL(22,2)"
					+ ",def TINYINT(1)"
					+ ")";
		
		// Execute
		Statement stmt = connection.createStatement();
		try {
			// A failing create throws here, and finally still closes the statement before the
			// SQLException leaves createTable.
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
