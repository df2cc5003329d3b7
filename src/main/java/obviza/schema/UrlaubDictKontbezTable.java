/*
 * Creates a small lookup table of labels, each with a default flag, and seeds it with two
 * translated labels: the first is flagged def=1 and the second def=0. createTable runs the DDL,
 * then the index step, which issues no SQL, then insertDefaults, so the rows are inserted only
 * after the table exists.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;
import obviza.core.Translator;

public class UrlaubDictKontbezTable {
    protected static String tableName = "urlaub_dict_kontbez";


    public static void createTable(Connection connection) throws SQLException {

        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",bez VARCHAR(100)"
                + ",def TINYINT(1)"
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
        // The translated text goes into a quoted SQL literal, so each single quote is doubled. For
        // example, the label l'an becomes 'l''an', which keeps the literal closed at its last
        // quote.
        execute(connection,
                "insert into " + AppState.getInstance().getTablePrefix() + tableName
                        + "(bez,def) values('" + Translator.Messages.translate("urlaub_2018").replace("'", "''") + "',1)");
        execute(connection,
                "insert into " + AppState.getInstance().getTablePrefix() + tableName
                        + "(bez,def) values('" + Translator.Messages.translate("urlaub_2019").replace("'", "''") + "',0)");
    }

    private static void execute(Connection connection, String sql) throws SQLException {
        // The try-with-resources block closes the statement whether or not executeUpdate throws.
        try (Statement stmt = connection.createStatement()) {
            stmt.executeUpdate(sql);
        }
    }
}
