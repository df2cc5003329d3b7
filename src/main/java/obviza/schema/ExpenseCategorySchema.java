/*
 * Builds the prefixed dict_kat_ausgabe table, holding an auto-incremented objid, a kat name of up
 * to 100 characters and a def flag, and then calls two follow-up steps.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

/**
 * DDL fuer `dict_kat_ausgabe` (Ausgabenkategorien).
 */
public class ExpenseCategorySchema {
	protected static String tableSuffix = "dict_kat_ausgabe";

	public static void createTable(Connection conn) throws SQLException {
		String sql = "create table "+AppState.getInstance().getTablePrefix()+tableSuffix+" ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"kat VARCHAR(100),"
				+"def TINYINT(1)"
				+")";
		// Closing in finally frees the statement even when the create throws; the SQLException
		// then reaches the caller and the follow-up steps are not run.
		Statement st = conn.createStatement();
		try {
			st.executeUpdate(sql);
		} finally {
			st.close();
		}
		ensureEnabled(conn);
		seedDefaults(conn);
	}

	private static void ensureEnabled(Connection conn) {
		if (AppState.getInstance().isMainDb()) {
			return;
		}
	}

	private static void seedDefaults(Connection conn) {
		// Keine Default-Eintraege.
	}
}
