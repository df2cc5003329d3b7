/*
 * Creates a flat table of grouped sums. Each row has a grouping label, a user label, a status
 * label and a two-decimal summe, with no timestamps. The DDL runs through a statement that is
 * closed in finally; no index is added and no rows are seeded.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class UrlaubSaldoDynTable {
    protected static String tableName = "urlaub_saldo_dyn";


    public static void createTable(Connection connection) throws SQLException {

        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",gruppierung VARCHAR(100)"
                + ",benutzer_bez VARCHAR(100)"
                + ",status_bez VARCHAR(100)"
                + ",summe DECIMAL(22,2)"
                + ")";


        Statement stmt = connection.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }

        createIndexes(connection);

        insertDefaults(connection);
    }

    /**
     * Both branches end without running any SQL.
     */
    private static void createIndexes(Connection connection) {
        if (AppState.getInstance().isMainDb()) {
            return;
        }
    }

    private static void insertDefaults(Connection connection) {
    }
}
