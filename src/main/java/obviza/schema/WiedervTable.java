/*
 * Creates the wiederv table, which holds only the usual id, timestamp and objnummer columns plus
 * one text column named dummy, and then adds an index on objnummer. createTable calls execute for
 * the DDL, then createIndexes, then the empty insertDefaults. An SQLException at any step stops
 * the remaining steps.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class WiedervTable {
    protected static String tableName = "wiederv";


    public static void createTable(Connection connection) throws SQLException {

        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",createdt TIMESTAMP null default current_timestamp"
                + ",updatedt TIMESTAMP null default current_timestamp"
                + ",objnummer VARCHAR(100)"
                + ",dummy VARCHAR(100)"
                + ")";


        execute(connection, sql);

        createIndexes(connection);

        insertDefaults(connection);
    }

    private static void createIndexes(Connection connection) throws SQLException {
        // For the main database this creates a named index on tableName alone; otherwise it adds
        // an unnamed index to the prefixed table.
        if (AppState.getInstance().isMainDb()) {
            execute(connection, "CREATE INDEX IND_" + tableName + "_objnummer ON " + tableName + "(objnummer)");
        } else {
            execute(connection, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (objnummer)");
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
