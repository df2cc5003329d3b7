/*
 * Creates the spesen_dict_abr_ausg_subkat table under AppState's table prefix, holding objid,
 * spesen_dict_abr_ausg_id and bez. It then indexes spesen_dict_abr_ausg_id and calls seedData.
 * Unlike several neighbouring tables, it has no createdt or updatedt columns.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ExpenseDictSubcategoryTable {

	protected static String tableName = "spesen_dict_abr_ausg_subkat";

	public static void createTable(Connection con) throws SQLException {

		String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
				+ ",spesen_dict_abr_ausg_id INT" + ",bez VARCHAR(100)" + ")";
		executeSql(con, sql);

		createIndexes(con);
		seedData(con);
	}

	private static void createIndexes(Connection con) throws SQLException {
		if (AppState.getInstance().isMainDb()) {
			// The index name is IND_ plus the unprefixed table and column, e.g.
			// IND_spesen_dict_abr_ausg_subkat_spesen_dict_abr_ausg_id.
			executeSql(con, "CREATE INDEX IND_" + tableName + "_spesen_dict_abr_ausg_id ON " + tableName + "(spesen_dict_abr_ausg_id)");
		} else {
			executeSql(con, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (spesen_dict_abr_ausg_id)");
		}
	}

	private static void seedData(Connection con) {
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
