/*
 * Creates the prefixed table of document type columns, holding a document type id, a position,
 * column names and titles, a type code and a width; seeding after the create adds no rows.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

/**
 * Dictionary table schema.
 */
public class DocumentTypeColumnTable {

	protected static String tableName="dict_dokumentenart_spalten";

	public static void createTable(Connection conn) throws SQLException {
		String strsql="create table "+AppState.getInstance().getTablePrefix()+tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,dokumentenart_id INT,pos INT,spalte VARCHAR(100),spalte_bez VARCHAR(100),spalte_bez_titel VARCHAR(100),typ INT,width INT)";
		Statement st1 = conn.createStatement();
		try {
			st1.executeUpdate(strsql);
		} finally {
			// Closing in finally releases the statement even if the create throws.
			st1.close();
		}
		seedIfEnabled(conn);
		seedRows(conn);
	}

	private static void seedIfEnabled(Connection conn) {
		if (AppState.getInstance().isMainDb()) return;
	}

	private static void seedRows(Connection conn) {
	}

}
