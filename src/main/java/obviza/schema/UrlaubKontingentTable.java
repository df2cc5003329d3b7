/*
 * Creates a table of per-user amounts that holds a total, a used figure and an available figure,
 * along with created/updated columns, and adds an index on objnummer. createTable runs the DDL,
 * then createIndexes, then the empty insertDefaults, sending each statement through execute.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class UrlaubKontingentTable {
    protected static String tableName = "urlaub_kontingent";


    public static void createTable(Connection connection) throws SQLException {

        // anz, anz_verbraucht and anz_vorhanden are stored separately as DECIMAL(22,2). The DDL
        // sets no rule that ties them together, so whatever code writes the rows must keep them
        // consistent.
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",createdt TIMESTAMP null default current_timestamp"
                + ",updatedt TIMESTAMP null default current_timestamp"
                + ",objnummer VARCHAR(100)"
                + ",create_ben VARCHAR(100)"
                + ",update_ben VARCHAR(100)"
                + ",bez VARCHAR(100)"
                + ",anz DECIMAL(22,2)"
                + ",anz_verbraucht DECIMAL(22,2)"
                + ",anz_vorhanden DECIMAL(22,2)"
                + ",benutzer_id INT"
                + ",benutzer_bez VARCHAR(100)"
                + ")";


        execute(connection, sql);

        createIndexes(connection);

        insertDefaults(connection);
    }

    private static void createIndexes(Connection connection) throws SQLException {
        // In the main database this runs CREATE INDEX IND_urlaub_kontingent_objnummer on tableName
        // alone; in other databases it runs ALTER TABLE on the prefixed name.
        if (AppState.getInstance().isMainDb()) {
            execute(connection, "CREATE INDEX IND_" + tableName + "_objnummer ON " + tableName + "(objnummer)");
        } else {
            execute(connection, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (objnummer)");
        }
    }

    private static void insertDefaults(Connection connection) {
    }

    private static void execute(Connection connection, String sql) throws SQLException {
        // The finally block closes the statement even if the update throws.
        Statement stmt = connection.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }
}
