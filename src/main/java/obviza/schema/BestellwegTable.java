/*
 * Creates the prefixed dictionary table with an auto-increment key, a 100-character text column
 * and a flag; the two seeding steps after the create add no rows.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

/**
 * Dictionary table schema.
 */
public class BestellwegTable {

	protected static String tableName="dict_bestellweg";

	public static void createTable(Connection conn) throws SQLException {
		String strsql="create table "+AppState.getInstance().getTablePrefix()+tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,bez VARCHAR(100),def TINYINT(1))";
		Statement st1 = conn.createStatement();
		try {
			st1.executeUpdate(strsql);
		} finally {
			// Closed in finally so the statement is released even when the create fails.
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
