/*
 * Creates a table of named entries, each with a type code and its label, a deletion flag and a
 * sort number. The CREATE TABLE runs directly through a statement that is closed in finally. No
 * index is added and no rows are seeded.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class AufgabeDictEigenschaftTable {
    protected static String tableName = "aufgabe_dict_eigenschaft";


    public static void createTable(Connection connection) throws SQLException {

        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",bez VARCHAR(100)"
                + ",typ INT"
                + ",typ_bez VARCHAR(30)"
                + ",geloescht TINYINT(1)"
                + ",sortnum INT"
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
     * Neither path issues SQL: the main database returns early and any other database falls
     * through, so the table has only its primary key index.
     */
    private static void createIndexes(Connection connection) {
        if (AppState.getInstance().isMainDb()) {
            return;
        }
    }

    private static void insertDefaults(Connection connection) {
    }
}
