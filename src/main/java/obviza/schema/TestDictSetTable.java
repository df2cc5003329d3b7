/*
 * Creates test_dict_set under the AppState prefix and then indexes objnummer. The table holds
 * creation and update timestamps, user and number fields, kat and subkat texts, a 3000-character
 * description and three extra fields. Table creation and indexing go through the same executeSql
 * helper, so either failure throws SQLException to the caller.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class TestDictSetTable {
	protected static String tableName = "test_dict_set";
	
	public static void createTable(Connection connection) throws SQLException{
		// Erstelle Tabelle
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
					+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
					+ ",createdt TIMESTAMP null default current_timestamp"
					+ ",updatedt TIMESTAMP null default current_timestamp"
					+ ",objnummer VARCHAR(100)"
					+ ",create_ben VARCHAR(100)"
					+ ",update_ben VARCHAR(100)"
					+ ",bez VARCHAR(100)"
					+ ",kat VARCHAR(100)"
					+ ",subkat VARCHAR(100)"
					+ ",bes VARCHAR(3000)"
					+ ",zusatzfeld_1 VARCHAR(100)"
					+ ",zusatzfeld_2 VARCHAR(100)"
					+ ",zusatzfeld_3 VARCHAR(100)"
					+ ")";
		
		// Ausfuehren
		executeSql(connection, sql);
		
		// Indizierung
		createIndexes(connection);
		// fuelle Tabelle mit Default Daten
		seedData(connection);
	}
	
	private static void createIndexes(Connection connection) throws SQLException{
		if(AppState.getInstance().isMainDb()){
			// On the main database a separate CREATE INDEX is issued under the explicit name
			// IND_test_dict_set_objnummer.
			executeSql(connection, "CREATE INDEX IND_"+tableName+"_objnummer ON "+tableName+"(objnummer)");
		}else{
			// Otherwise ALTER TABLE adds an unnamed index on objnummer, leaving its name to the
			// database server.
			executeSql(connection, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (objnummer)");
		}
	}
	
	private static void seedData(Connection connection){
		
	}
	
	// fuehrt einen einzelnen SQL-Befehl aus
	private static void executeSql(Connection connection, String sql) throws SQLException {
		Statement stmt = connection.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			stmt.close();
		}
	}
	
}
