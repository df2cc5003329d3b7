/*
 * Creates test_dict_kat_set under the configured prefix with only a key, a kat text and a def
 * flag; the index and seed steps that follow have no effect.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class TestDictKatSetTable {
	protected static String tableName = "test_dict_kat_set";
	
	public static void createTable(Connection connection) throws SQLException{
		// Erstelle Tabelle
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
					+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
					+ ",kat VARCHAR(100)"
					+ ",def TINYINT(1)"
					+ ")";
		
		// Ausfuehren
		Statement stmt = connection.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			stmt.close();
		}
		
		// Indizierung
		createIndexes(connection);
		// fuelle Tabelle mit Default Daten
		seedData(connection);
	}
	
	/**
	 * Both the main-database branch and the implicit other case do nothing, so no database kind
	 * receives an extra index.
	 */
	private static void createIndexes(Connection connection){
		if(AppState.getInstance().isMainDb()){
			// nichts zu tun
		}
	}
	
	private static void seedData(Connection connection){
		
	}
	
}
