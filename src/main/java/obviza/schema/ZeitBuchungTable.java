/*
 * Creates the zeit_buchung table, with one row per date holding start, end and pause text, worked
 * and travel time, the account and the user each as an id plus label, a comment and a status, and
 * then adds an index on objnummer. createTable runs the DDL, createIndexes and the empty
 * insertDefaults in that order through execute.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ZeitBuchungTable {
    protected static String tableName = "zeit_buchung";


    public static void createTable(Connection connection) throws SQLException {

        // wochentag holds at most three characters, and zeit_beginn, zeit_ende and zeit_pause at
        // most five each. These are stored as text, while zeit_arbeit and zeit_reise are
        // DECIMAL(22,2) numbers.
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",createdt TIMESTAMP null default current_timestamp"
                + ",updatedt TIMESTAMP null default current_timestamp"
                + ",objnummer VARCHAR(100)"
                + ",create_ben VARCHAR(100)"
                + ",update_ben VARCHAR(100)"
                + ",dat DATE"
                + ",wochentag VARCHAR(3)"
                + ",zeit_beginn VARCHAR(5)"
                + ",zeit_ende VARCHAR(5)"
                + ",zeit_pause VARCHAR(5)"
                + ",zeit_arbeit DECIMAL(22,2)"
                + ",zeit_reise DECIMAL(22,2)"
                + ",fakturatyp INT"
                + ",fakturatyp_bez VARCHAR(100)"
                + ",zeit_konto_id INT"
                + ",zeit_konto_bez VARCHAR(100)"
                + ",benutzer_id INT"
                + ",benutzer_bez VARCHAR(100)"
                + ",komment VARCHAR(100)"
                + ",status VARCHAR(100)"
                + ")";


        execute(connection, sql);

        createIndexes(connection);

        insertDefaults(connection);
    }

    private static void createIndexes(Connection connection) throws SQLException {
        // Only objnummer is indexed here; benutzer_id and zeit_konto_id have no index.
        if (AppState.getInstance().isMainDb()) {
            execute(connection, "CREATE INDEX IND_" + tableName + "_objnummer ON " + tableName + "(objnummer)");
        } else {
            execute(connection, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (objnummer)");
        }
    }

    private static void insertDefaults(Connection connection) {
    }

    private static void execute(Connection connection, String sql) throws SQLException {
        // The finally block closes the statement even when executeUpdate throws.
        Statement stmt = connection.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }
}
