/*
 * Creates the bibl_dict_buchdecke table with an auto-increment objid and a bez text of up to 100
 * characters. createTable executes the DDL itself, then calls createIndexes and seed, which issue
 * no statements.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class BiblDictBuchdeckeSchema {
    protected static String tableName = "bibl_dict_buchdecke";

    public static void createTable(Connection conn) throws SQLException {
        String sql = "create table " + AppState.getInstance().getTablePrefix() + BiblDictBuchdeckeSchema.tableName + " "
                + "(objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "bez VARCHAR(100)"
                + ")";
        // The finally block closes the Statement. If the CREATE throws, createIndexes and seed do
        // not run.
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
        BiblDictBuchdeckeSchema.createIndexes(conn);
        BiblDictBuchdeckeSchema.seed(conn);
    }

    private static void createIndexes(Connection conn) {
        if (AppState.getInstance().isMainDb()) {
            return;
        }
    }

    private static void seed(Connection conn) {
        // dummy-seed
    }

}
