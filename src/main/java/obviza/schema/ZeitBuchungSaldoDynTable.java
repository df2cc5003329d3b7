/*
 * Creates a flat table of time sums per zeit_konto_bez, benutzer_bez, fakturatyp_bez and status,
 * with working and travel time kept in separate DECIMAL(22,2) columns. The DDL runs through a
 * statement that is closed in finally. No index is added and no rows are seeded.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ZeitBuchungSaldoDynTable {
    protected static String tableName = "zeit_buchung_saldo_dyn";


    public static void createTable(Connection connection) throws SQLException {

        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",zeit_konto_bez VARCHAR(100)"
                + ",benutzer_bez VARCHAR(100)"
                + ",fakturatyp_bez VARCHAR(100)"
                + ",status VARCHAR(100)"
                + ",zeit_arbeit DECIMAL(22,2)"
                + ",zeit_reise DECIMAL(22,2)"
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
     * Neither branch runs any SQL.
     */
    private static void createIndexes(Connection connection) {
        if (AppState.getInstance().isMainDb()) {
            return;
        }
    }

    private static void insertDefaults(Connection connection) {
    }
}
