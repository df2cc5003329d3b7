/*
 * Creates test_test under the AppState prefix, then indexes objnummer. Beside the timestamps and
 * user fields, each linked record appears as an id stored next to its own descriptive columns:
 * ben_id with number, names, group and login name, and set_id with number, bez, kat, subkat and
 * bes. The verlauf_ columns hold a status with its text and colour plus nullable timestamps. The
 * bewertung_ columns hold decimals, two counts, a comment and a flag.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class TestTestTable {
	protected static String tableName = "test_test";
	
	/**
	 * A failure creating the table throws before any index is attempted; an index failure throws
	 * after the table already exists.
	 */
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
					+ ",notiz VARCHAR(2500)"
					+ ",ben_id INT"
					+ ",ben_nr VARCHAR(100)"
					+ ",ben_anrede VARCHAR(50)"
					+ ",ben_name1 VARCHAR(100)"
					+ ",ben_name2 VARCHAR(100)"
					+ ",ben_name3 VARCHAR(100)"
					+ ",ben_gruppe VARCHAR(100)"
					+ ",ben_anzeigename VARCHAR(100)"
					+ ",ben_loginname VARCHAR(100)"
					+ ",gilt_ab TIMESTAMP null"
					+ ",gilt_bis TIMESTAMP null"
					+ ",set_id INT"
					+ ",set_nr VARCHAR(100)"
					+ ",set_bez VARCHAR(100)"
					+ ",set_kat VARCHAR(100)"
					+ ",set_subkat VARCHAR(100)"
					+ ",set_bes VARCHAR(3000)"
					+ ",verlauf_status INT"
					+ ",verlauf_status_bez VARCHAR(100)"
					+ ",verlauf_status_farbe VARCHAR(20)"
					+ ",verlauf_freigegeben_ts TIMESTAMP null"
					+ ",verlauf_angefangen_ts TIMESTAMP null"
					+ ",verlauf_abgeschlossen_ts TIMESTAMP null"
					+ ",verlauf_dauer VARCHAR(20)"
					+ ",verlauf_bewertet_ts TIMESTAMP null"
					+ ",bewertung_grenze DECIMAL(22,2)"
					+ ",bewertung_anz1 INT"
					+ ",bewertung_anz2 INT"
					+ ",bewertung_gewichtung1 DECIMAL(22,2)"
					+ ",bewertung_gewichtung2 DECIMAL(22,2)"
					+ ",bewertung_proz DECIMAL(22,2)"
					+ ",bewertung_kommentar VARCHAR(100)"
					+ ",bewertung_aufgaben_zeigen TINYINT(1)"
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
			// Explicitly named on the main database, here IND_test_test_objnummer.
			executeSql(connection, "CREATE INDEX IND_"+tableName+"_objnummer ON "+tableName+"(objnummer)");
		}else{
			// Other databases add an index on objnummer to the prefixed table through ALTER TABLE.
			executeSql(connection, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (objnummer)");
		}
	}
	
	/**
	 * No default rows are inserted, so the new table starts empty.
	 */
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
