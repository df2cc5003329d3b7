/*
 * Creates the prefixed footer dictionary table with a name, a count, four text columns of up to
 * 250 characters and a flag; seeding after the create adds no rows.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

/**
 * Dictionary table schema.
 */
public class FooterTable {

	protected static String tableName="dict_footer";

	public static void createTable(Connection conn) throws SQLException {
		String strsql="create table "+AppState.getInstance().getTablePrefix()+tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,bez VARCHAR(100),anz INT,col1 VARCHAR(250),col2 VARCHAR(250),col3 VARCHAR(250),col4 VARCHAR(250),def TINYINT(1))";
		Statement st1 = conn.createStatement();
		try {
			st1.executeUpdate(strsql);
		} finally {
			// Closed in finally so the statement is freed even if the create throws.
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
