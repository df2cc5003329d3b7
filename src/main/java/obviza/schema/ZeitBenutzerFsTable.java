/*
 * Creates a table that links a user id and label to a date, with created and updated timestamps
 * and the names of whoever created and last updated the row. The DDL runs through a statement that
 * is closed in finally; createIndexes and insertDefaults then run but issue no SQL.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ZeitBenutzerFsTable {
    protected static String tableName = "zeit_benutzer_fs";


    public static void createTable(Connection connection) throws SQLException {

        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",createdt TIMESTAMP null default current_timestamp"
                + ",updatedt TIMESTAMP null default current_timestamp"
                + ",create_ben VARCHAR(100)"
                + ",update_ben VARCHAR(100)"
                + ",benutzer_id INT"
                + ",benutzer_bez VARCHAR(100)"
                + ",dat DATE"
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
     * Neither branch creates an index on benutzer_id or dat.
     */
    private static void createIndexes(Connection connection) {
        if (AppState.getInstance().isMainDb()) {
            return;
        }
    }

    private static void insertDefaults(Connection connection) {
    }
}
