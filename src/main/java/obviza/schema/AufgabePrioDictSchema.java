/*
 * Creates the aufgabe_dict_prio lookup table, which has a text label (bez) and a one-digit def
 * flag, and fills it with three rows. createTable runs the DDL, then createIndexes, then seed.
 * seed builds its inserts from texts returned by Messages.translate, so the stored labels depend
 * on what that call returns when the table is created.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

public class AufgabePrioDictSchema {

    protected static String tableName = "aufgabe_dict_prio";

    /**
     * Throws on the first failing statement. Seed rows inserted before a failure stay in place
     * unless the caller's connection rolls them back.
     */
    public static void createTable(Connection conn) throws SQLException {
        String sql = "create table " + AppState.getInstance().getTablePrefix() + AufgabePrioDictSchema.tableName + " "
                + "(objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "bez VARCHAR(100),"
                + "def TINYINT(1)" + ")";
        runSql(conn, sql);
        AufgabePrioDictSchema.createIndexes(conn);
        AufgabePrioDictSchema.seed(conn);
    }

    private static void createIndexes(Connection conn) {
        if (AppState.getInstance().isMainDb()) {
            return;
        }
    }

    private static void seed(Connection conn) throws SQLException {

        // Each ' in the translated text is doubled so it stays inside the single-quoted SQL
        // literal, e.g. O'Brien becomes 'O''Brien'. The rows for niedrig, mittel and hoch get def
        // 1, 0 and 0, so exactly one seeded row is flagged. On a new table they receive ascending
        // objid values in this order.
        AufgabePrioDictSchema.runSql(conn, "insert into " + AppState.getInstance().getTablePrefix() + AufgabePrioDictSchema.tableName + "(bez,def) values('" + Messages.translate("niedrig").replace("'", "''") + "',1)");
        AufgabePrioDictSchema.runSql(conn, "insert into " + AppState.getInstance().getTablePrefix() + AufgabePrioDictSchema.tableName + "(bez,def) values('" + Messages.translate("mittel").replace("'", "''") + "',0)");
        AufgabePrioDictSchema.runSql(conn, "insert into " + AppState.getInstance().getTablePrefix() + AufgabePrioDictSchema.tableName + "(bez,def) values('" + Messages.translate("hoch").replace("'", "''") + "',0)");

    }

    private static void runSql(Connection conn, String sql) throws SQLException {
        // The finally block closes the Statement whether or not executeUpdate throws.
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }

}
