/*
 * Creates a table that pairs a zeit_konto_id with a benutzer_id over a date range from ab to bis,
 * and adds indexes on both ids so rows can be looked up by either one. createTable runs the DDL,
 * then createIndexes, then the empty insertDefaults, all through execute.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ZeitKontoBenutzerTable {
    protected static String tableName = "zeit_konto_benutzer";


    public static void createTable(Connection connection) throws SQLException {

        // The DDL declares no foreign keys or range check, so ab and bis may be null or in either
        // order.
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",zeit_konto_id INT"
                + ",benutzer_id INT"
                + ",benutzer_bez VARCHAR(100)"
                + ",ab DATE"
                + ",bis DATE"
                + ")";


        execute(connection, sql);

        createIndexes(connection);

        insertDefaults(connection);
    }

    private static void createIndexes(Connection connection) throws SQLException {
        // Each branch creates two indexes: in the main database they are named
        // IND_zeit_konto_benutzer_<column> and refer to tableName alone; otherwise they are
        // unnamed indexes on the prefixed table.
        if (AppState.getInstance().isMainDb()) {
            execute(connection, "CREATE INDEX IND_" + tableName + "_zeit_konto_id ON " + tableName + "(zeit_konto_id)");
            execute(connection, "CREATE INDEX IND_" + tableName + "_benutzer_id ON " + tableName + "(benutzer_id)");
        } else {
            execute(connection, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (zeit_konto_id)");
            execute(connection, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (benutzer_id)");
        }
    }

    private static void insertDefaults(Connection connection) {
    }

    private static void execute(Connection connection, String sql) throws SQLException {
        // The finally block closes the statement whether or not the SQL fails.
        Statement stmt = connection.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }
}
