/*
 * Creates the bibl_dict_status table, which holds an auto-increment objid and a bez text of up to
 * 100 characters. createTable executes the DDL itself and then calls createIndexes and seed, which
 * run no SQL.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class BiblDictStatusSchema {
    protected static String tableName = "bibl_dict_status";

    public static void createTable(Connection conn) throws SQLException {
        String sql = "create table " + AppState.getInstance().getTablePrefix() + BiblDictStatusSchema.tableName + " "
                + "(objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "bez VARCHAR(100)"
                + ")";
        // Closed in finally. An exception from the CREATE propagates and skips the remaining
        // calls.
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
        BiblDictStatusSchema.createIndexes(conn);
        BiblDictStatusSchema.seed(conn);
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
