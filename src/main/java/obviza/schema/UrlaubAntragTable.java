/*
 * Creates urlaub_antrag under the AppState prefix and indexes objnummer. Besides timestamps and
 * user fields, each coded value sits next to its text: benutzer_id with benutzer_bez, status with
 * status_bez, typ with typ_bez and kontingent_id with kontingent_bez. The period is kept as beginn
 * and ende DATE columns, each with a five-character _wt text, plus an anz decimal with two places
 * and an ohnewe flag.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class UrlaubAntragTable {
	protected static String tableName = "urlaub_antrag";
	
	public static void createTable(Connection connection) throws SQLException{
		// Erstelle Tabelle
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
					+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
					+ ",createdt TIMESTAMP null default current_timestamp"
					+ ",updatedt TIMESTAMP null default current_timestamp"
					+ ",objnummer VARCHAR(100)"
					+ ",create_ben VARCHAR(100)"
					+ ",update_ben VARCHAR(100)"
					+ ",benutzer_id INT"
					+ ",benutzer_bez VARCHAR(100)"
					+ ",status INT"
					+ ",status_bez VARCHAR(20)"
					+ ",typ INT"
					+ ",typ_bez VARCHAR(20)"
					+ ",kontingent_id INT"
					+ ",kontingent_bez VARCHAR(100)"
					+ ",grund VARCHAR(100)"
					+ ",zusinfo VARCHAR(100)"
					+ ",beginn DATE"
					+ ",beginn_wt VARCHAR(5)"
					+ ",anz DECIMAL(22,2)"
					+ ",ohnewe TINYINT(1)"
					+ ",ende DATE"
					+ ",ende_wt VARCHAR(5)"
					+ ",gruppierung VARCHAR(100)"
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
			// The main database gets the named index IND_urlaub_antrag_objnummer from a standalone
			// CREATE INDEX.
			executeSql(connection, "CREATE INDEX IND_"+tableName+"_objnummer ON "+tableName+"(objnummer)");
		}else{
			// Elsewhere the index is added by ALTER TABLE on the prefixed table name.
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
