/*
 * Creates the aufgabe_dict_status lookup table with a bez label and a def flag, and seeds it with
 * two rows. createTable runs the DDL, then createIndexes, then seed, each through runSql. Labels
 * come from Messages.translate at creation time.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

public class AufgabeStatusDictSchema {
    /**
     * Unprefixed base name used to build every statement.
     */
    protected static String tableName = "aufgabe_dict_status";

    public static void createTable(Connection conn) throws SQLException {
        String sql = "create table " + AppState.getInstance().getTablePrefix() + AufgabeStatusDictSchema.tableName + " "
                + "(objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "bez VARCHAR(100),"
                + "def TINYINT(1)"
                + ")";
        runSql(conn, sql);
        AufgabeStatusDictSchema.createIndexes(conn);
        AufgabeStatusDictSchema.seed(conn);
    }

    private static void createIndexes(Connection conn) {
        if (AppState.getInstance().isMainDb()) {
            return;
        }
    }

    private static void seed(Connection conn) throws SQLException {

        // Quotes are doubled for the SQL literal. The erstellt row has def 1 and abgeschlossen has
        // def 0, so the first inserted row is the only flagged one.
        AufgabeStatusDictSchema.runSql(conn, "insert into " + AppState.getInstance().getTablePrefix() + AufgabeStatusDictSchema.tableName + "(bez,def) values('" + Messages.translate("erstellt").replace("'", "''") + "',1)");
        AufgabeStatusDictSchema.runSql(conn, "insert into " + AppState.getInstance().getTablePrefix() + AufgabeStatusDictSchema.tableName + "(bez,def) values('" + Messages.translate("abgeschlossen").replace("'", "''") + "',0)");

    }

    private static void runSql(Connection conn, String sql) throws SQLException {
        // Closes the Statement in finally, so the exception passes through without leaking it.
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }

}
