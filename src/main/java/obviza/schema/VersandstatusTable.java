package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;
import obviza.core.Translator;

public class VersandstatusTable {
	protected static String tableName = "dict_versandstatus";
	
	/**
	 * Unlike the other dictionary tables, this one is created with one default row, so it never
	 * starts empty.
	 */
	public static void createTable(Connection connection) throws SQLException{
		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " ("
					+ "objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
					+ ",bez VARCHAR(100)"
					+ ",def TINYINT(1)"
					+ ")";
		
		// Execute
		executeSql(connection, sql);
		
		// Add indexes
		createIndexes(connection);
		
		// Fill with default data
		seedDefaults(connection);
	}
	
	/**
	 * Neither branch adds an index.
	 */
	private static void createIndexes(Connection connection){
		if(AppState.getInstance().isMainDb()){
			// nothing to do
		}
	}
	
	// Seed initial defaults
	private static void seedDefaults(Connection connection) throws SQLException{
		// quotes in the translated text are doubled so they stay inside the SQL literal
		String status = String.valueOf(Translator.Messages.getText("nicht_versendet")).replace("'", "''");
		// def=1 marks this row as the default. A text such as it's reaches SQL as 'it''s'.
		String sql = "insert into " + AppState.getInstance().getTablePrefix() + tableName + "(bez,def) values('" + status + "',1)";
		executeSql(connection, sql);
	}
	
	/**
	 * Basis-Sql-Ausfuehre Funktion
	 * 
	 * @param connection
	 * @param sql
	 * @throws SQLException
	 */
	private static void executeSql(Connection connection, String sql) throws SQLException {
		// Each call opens its own Statement and closes it after executeUpdate returns.
		Statement stmt = connection.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			stmt.close();
		}
	}
	
}
