/*
 * Creates the bibl_dict_typ lookup table with a bez label and a def flag, then seeds three rows.
 * createTable runs the DDL, then createIndexes, then seed, each statement through runSql. The
 * labels are the texts returned by Messages.translate when the table is created.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

public class BiblDictTypSchema {
    /**
     * Unprefixed base name; AppState's prefix is added to it in each statement.
     */
    protected static String tableName = "bibl_dict_typ";

    public static void createTable(Connection conn) throws SQLException {
        String sql = "create table " + AppState.getInstance().getTablePrefix() + BiblDictTypSchema.tableName + " "
                + "(objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "bez VARCHAR(100),"
                + "def TINYINT(1)"
                + ")";
        runSql(conn, sql);
        BiblDictTypSchema.createIndexes(conn);
        BiblDictTypSchema.seed(conn);
    }

    private static void createIndexes(Connection conn) {
        if (AppState.getInstance().isMainDb()) {
            return;
        }
    }

    private static void seed(Connection conn) throws SQLException {
        // Each ' is doubled so the translated text stays inside the SQL literal, e.g. it's becomes
        // 'it''s'. buch gets def 1, and cd and dvd get 0, so only the first inserted row is
        // flagged. A failure on a later insert leaves the earlier rows in place.
        BiblDictTypSchema.runSql(conn, "insert into " + AppState.getInstance().getTablePrefix() + BiblDictTypSchema.tableName + "(bez,def) values('" + Messages.translate("buch").replace("'", "''") + "',1)");
        BiblDictTypSchema.runSql(conn, "insert into " + AppState.getInstance().getTablePrefix() + BiblDictTypSchema.tableName + "(bez,def) values('" + Messages.translate("cd").replace("'", "''") + "',0)");
        BiblDictTypSchema.runSql(conn, "insert into " + AppState.getInstance().getTablePrefix() + BiblDictTypSchema.tableName + "(bez,def) values('" + Messages.translate("dvd").replace("'", "''") + "',0)");
    }

    private static void runSql(Connection conn, String sql) throws SQLException {
        // The Statement is closed in finally for every insert and for the DDL.
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }

}
