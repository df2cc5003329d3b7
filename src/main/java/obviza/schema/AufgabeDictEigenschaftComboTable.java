/*
 * Creates a table in which each row holds a value (wert) and a sort number keyed to an
 * aufgabe_dict_eigenschaft_id, and adds an index on that id. createTable runs the DDL, then
 * createIndexes, then the empty insertDefaults, and stops at the first SQLException.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class AufgabeDictEigenschaftComboTable {
    protected static String tableName = "aufgabe_dict_eigenschaft_combo";


    public static void createTable(Connection connection) throws SQLException {

        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",aufgabe_dict_eigenschaft_id INT"
                + ",wert VARCHAR(100)"
                + ",sortnum INT"
                + ")";


        execute(connection, sql);

        createIndexes(connection);

        insertDefaults(connection);
    }

    private static void createIndexes(Connection connection) throws SQLException {
        if (AppState.getInstance().isMainDb()) {
            // The index on aufgabe_dict_eigenschaft_id lets all rows for one id be found without a
            // full scan. The main database gets a named IND_ index on tableName alone, and other
            // databases get an unnamed index through ALTER TABLE.
            execute(connection, "CREATE INDEX IND_" + tableName + "_aufgabe_dict_eigenschaft_id ON " + tableName + "(aufgabe_dict_eigenschaft_id)");
        } else {
            execute(connection, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (aufgabe_dict_eigenschaft_id)");
        }
    }

    private static void insertDefaults(Connection connection) {
    }

    private static void execute(Connection connection, String sql) throws SQLException {
        Statement stmt = connection.createStatement();
        // The finally block releases the statement whether or not the SQL fails.
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }
}
