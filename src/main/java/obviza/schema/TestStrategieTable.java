/*
 * Creates test_strategie under the AppState prefix with creation and update timestamps, objnummer,
 * bez and a 2500-character bes, then indexes objnummer. Both timestamps are nullable with
 * current_timestamp as default, so an insert that omits them stores the insert time.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class TestStrategieTable {
	protected static String tableName = "test_strategie";
	
	public static void createTable(Connection connection) throws SQLException{
		// Erstelle Tabelle
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
					+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
					+ ",createdt TIMESTAMP null default current_timestamp"
					+ ",updatedt TIMESTAMP null default current_timestamp"
					+ ",objnummer VARCHAR(100)"
					+ ",bez VARCHAR(100)"
					+ ",bes VARCHAR(2500)"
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
			// The main database gets a named index, IND_test_strategie_objnummer, through a
			// standalone CREATE INDEX.
			executeSql(connection, "CREATE INDEX IND_"+tableName+"_objnummer ON "+tableName+"(objnummer)");
		}else{
			executeSql(connection, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (objnummer)");
		}
	}
	
	private static void seedData(Connection connection){
		
	}
	
	// fuehrt einen einzelnen SQL-Befehl aus
	private static void executeSql(Connection connection, String sql) throws SQLException {
		// Shared by table creation and index creation; closing in finally releases the statement
		// whether or not executeUpdate throws.
		Statement stmt = connection.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			stmt.close();
		}
	}
	
}
