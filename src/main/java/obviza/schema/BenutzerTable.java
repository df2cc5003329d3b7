/*
 * Creates the benutzer table, which holds login data, names, contact fields and twenty role
 * columns, and adds an index on objnummer. createTable calls the DDL, createIndexes and the empty
 * insertDefaults in that order through execute, which closes each statement and passes any
 * SQLException up to the caller.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class BenutzerTable {
    protected static String tableName = "benutzer";


    public static void createTable(Connection connection) throws SQLException {

        // loginname allows up to 50 characters and loginpasw up to 150. rolle_1 to rolle_20 are
        // twenty fixed columns of at most 8 characters each, so a twenty-first role would need a
        // new column in this statement.
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",createdt TIMESTAMP null default current_timestamp"
                + ",updatedt TIMESTAMP null default current_timestamp"
                + ",objnummer VARCHAR(100)"
                + ",vertragid INT"
                + ",loginname VARCHAR(50)"
                + ",loginpasw VARCHAR(150)"
                + ",aktiv TINYINT(1)"
                + ",anzeigename VARCHAR(100)"
                + ",admin TINYINT(1)"
                + ",anrede VARCHAR(50)"
                + ",name1 VARCHAR(100)"
                + ",name2 VARCHAR(100)"
                + ",name3 VARCHAR(100)"
                + ",email VARCHAR(100)"
                + ",tel VARCHAR(100)"
                + ",bes VARCHAR(250)"
                + ",loginid INT"
                + ",ben_gruppe VARCHAR(100)"
                + ",rolle_1 VARCHAR(8)"
                + ",rolle_2 VARCHAR(8)"
                + ",rolle_3 VARCHAR(8)"
                + ",rolle_4 VARCHAR(8)"
                + ",rolle_5 VARCHAR(8)"
                + ",rolle_6 VARCHAR(8)"
                + ",rolle_7 VARCHAR(8)"
                + ",rolle_8 VARCHAR(8)"
                + ",rolle_9 VARCHAR(8)"
                + ",rolle_10 VARCHAR(8)"
                + ",rolle_11 VARCHAR(8)"
                + ",rolle_12 VARCHAR(8)"
                + ",rolle_13 VARCHAR(8)"
                + ",rolle_14 VARCHAR(8)"
                + ",rolle_15 VARCHAR(8)"
                + ",rolle_16 VARCHAR(8)"
                + ",rolle_17 VARCHAR(8)"
                + ",rolle_18 VARCHAR(8)"
                + ",rolle_19 VARCHAR(8)"
                + ",rolle_20 VARCHAR(8)"
                + ")";


        execute(connection, sql);

        createIndexes(connection);

        insertDefaults(connection);
    }

    private static void createIndexes(Connection connection) throws SQLException {
        // In the main database this creates a named index IND_benutzer_objnummer on tableName
        // alone; otherwise it adds an unnamed index to the prefixed table.
        if (AppState.getInstance().isMainDb()) {
            execute(connection, "CREATE INDEX IND_" + tableName + "_objnummer ON " + tableName + "(objnummer)");
        } else {
            execute(connection, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (objnummer)");
        }
    }

    private static void insertDefaults(Connection connection) {
    }

    private static void execute(Connection connection, String sql) throws SQLException {
        // The finally block closes the statement after either success or failure.
        Statement stmt = connection.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }
}
