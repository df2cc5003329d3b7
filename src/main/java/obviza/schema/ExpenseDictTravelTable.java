package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

/**
 * Creates the lookup table of betrag per land and stunden, seeded with two rows.
 */
public class ExpenseDictTravelTable {

	protected static String tableName = "spesen_dict_vma";

	public static void createTable(Connection con) throws SQLException {

		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
				+ ",createdt TIMESTAMP null default current_timestamp" + ",updatedt TIMESTAMP null default current_timestamp" + ",land VARCHAR(100)"
				+ ",stunden DECIMAL(22,2)" + ",betrag DECIMAL(22,2)" + ")";
		executeSql(con, sql);

		createIndexes(con);
		seedData(con);
	}

	/**
	 * Both branches are empty, so this table gets no indexes and nothing here throws.
	 */
	private static void createIndexes(Connection con) {
		if (AppState.getInstance().isMainDb()) {
		} else {
		}
	}

	/**
	 * Inserts two rows with the "land_def" text, the default land that ExpenseDictTravelLandTable
	 * seeds: (stunden 8, betrag 12) and (stunden 24, betrag 24). The text is read from Messages at
	 * seeding time, so it follows the language active then.
	 */
	private static void seedData(Connection con) throws SQLException {

		executeSql(con, "insert into " + AppState.getInstance().getTablePrefix() + tableName + "(land,stunden,betrag) values('"
				+ Messages.getString("land_def").replace("'", "''") + "',8,12)");
		executeSql(con, "insert into " + AppState.getInstance().getTablePrefix() + tableName + "(land,stunden,betrag) values('"
				+ Messages.getString("land_def").replace("'", "''") + "',24,24)");

	}

	private static void executeSql(Connection con, String sql) throws SQLException {

		Statement st = con.createStatement();
		try {
			st.executeUpdate(sql);
		} finally {
			st.close();
		}

	}
}
