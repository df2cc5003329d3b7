/*
 * Creates test_strategie_step under the AppState prefix, one row per step linked by
 * test_strategie_id and carrying a pos number, then indexes test_strategie_id. The bed_ columns
 * hold two operator and value pairs of two-character texts and two operator and decimal pairs.
 * Index creation runs after the table exists, so a failure there leaves the table in place and
 * throws to the caller.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class TestStrategieStepTable {
	protected static String tableName = "test_strategie_step";
	
	public static void createTable(Connection connection) throws SQLException{
		// Erstelle Tabelle
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
					+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
					+ ",test_strategie_id INT"
					+ ",pos INT"
					+ ",anz VARCHAR(8)"
					+ ",bed_typ VARCHAR(100)"
					+ ",bed_schw_operator1 VARCHAR(2)"
					+ ",bed_schw_wert1 VARCHAR(2)"
					+ ",bed_schw_operator2 VARCHAR(2)"
					+ ",bed_schw_wert2 VARCHAR(2)"
					+ ",bed_gew_operator1 VARCHAR(2)"
					+ ",bed_gew_wert1 DECIMAL(22,2)"
					+ ",bed_gew_operator2 VARCHAR(2)"
					+ ",bed_gew_wert2 DECIMAL(22,2)"
					+ ",bes VARCHAR(100)"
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
			// The main-database branch names its index explicitly, giving
			// IND_test_strategie_step_test_strategie_id.
			executeSql(connection, "CREATE INDEX IND_"+tableName+"_test_strategie_id ON "+tableName+"(test_strategie_id)");
		}else{
			// Other databases get the index through ALTER TABLE on the prefixed table name.
			executeSql(connection, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (test_strategie_id)");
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
