/*
 * Creates the zeit_konto table, with validity dates, a quota, daily and travel limits, three
 * rates, two travel rates, flags and a long remark, and adds an index on objnummer. createTable
 * runs the DDL, createIndexes and the empty insertDefaults in that order through execute.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ZeitKontoTable {
    protected static String tableName = "zeit_konto";


    public static void createTable(Connection connection) throws SQLException {

        // bes allows 2500 characters, compared with 100 for the other VARCHAR columns. festpreis
        // and alle_ma are TINYINT(1) flags, and rk_typ stores a code next to its label rk_typ_bez.
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",createdt TIMESTAMP null default current_timestamp"
                + ",updatedt TIMESTAMP null default current_timestamp"
                + ",objnummer VARCHAR(100)"
                + ",bez VARCHAR(100)"
                + ",aktiv TINYINT(1)"
                + ",kat VARCHAR(100)"
                + ",subkat VARCHAR(100)"
                + ",gilt_ab DATE"
                + ",gilt_bis DATE"
                + ",kontingent DECIMAL(22,2)"
                + ",max_tag DECIMAL(22,2)"
                + ",max_reise DECIMAL(22,2)"
                + ",satz_1 DECIMAL(22,2)"
                + ",satz_2 DECIMAL(22,2)"
                + ",satz_3 DECIMAL(22,2)"
                + ",festpreis TINYINT(1)"
                + ",rk_typ INT"
                + ",rk_typ_bez VARCHAR(30)"
                + ",reisesatz_1 DECIMAL(22,2)"
                + ",reisesatz_2 DECIMAL(22,2)"
                + ",alle_ma TINYINT(1)"
                + ",bes VARCHAR(2500)"
                + ")";


        execute(connection, sql);

        createIndexes(connection);

        insertDefaults(connection);
    }

    private static void createIndexes(Connection connection) throws SQLException {
        // In the main database this creates a named index on tableName alone; otherwise it runs
        // ALTER TABLE on the prefixed name.
        if (AppState.getInstance().isMainDb()) {
            execute(connection, "CREATE INDEX IND_" + tableName + "_objnummer ON " + tableName + "(objnummer)");
        } else {
            execute(connection, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (objnummer)");
        }
    }

    private static void insertDefaults(Connection connection) {
    }

    private static void execute(Connection connection, String sql) throws SQLException {
        // The finally block closes the statement even if executeUpdate throws.
        Statement stmt = connection.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }
}
