/*
 * Creates a table whose rows hold a user id (benid), an activity code and the insert time, which
 * the createdt default fills in. The DDL runs directly through a statement that is closed in
 * finally. No index is added and no rows are seeded.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class BenutzerLoginTable {
    protected static String tableName = "benutzer_login";


    public static void createTable(Connection connection) throws SQLException {

        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",createdt TIMESTAMP null default current_timestamp"
                + ",benid INT"
                + ",aktivitaet INT"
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
     * Neither branch runs SQL, so only the primary key is indexed.
     */
    private static void createIndexes(Connection connection) {
        if (AppState.getInstance().isMainDb()) {
            return;
        }
    }

    private static void insertDefaults(Connection connection) {
    }
}
