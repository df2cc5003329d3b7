/*
 * Creates a one-column lookup table of status labels and seeds it with one translated label.
 * createTable runs the DDL, then the index step, which issues no SQL, then insertDefaults, so the
 * insert runs only after the table exists.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;
import obviza.core.Translator;

public class ZeitDictStatusTable {
    protected static String tableName = "zeit_dict_status";


    public static void createTable(Connection connection) throws SQLException {

        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",bez VARCHAR(100)"
                + ")";


        execute(connection, sql);

        createIndexes(connection);

        insertDefaults(connection);
    }

    private static void createIndexes(Connection connection) {
        if (AppState.getInstance().isMainDb()) {
            return;
        }
    }

    private static void insertDefaults(Connection connection) throws SQLException {
        execute(connection,
                "insert into " + AppState.getInstance().getTablePrefix() + tableName
                        + "(bez) values('" + Translator.Messages.translate("abgerechnet").replace("'", "''") + "')");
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
