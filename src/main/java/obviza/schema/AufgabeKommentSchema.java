/*
 * Creates the aufgabe_komment table and then indexes its aufgabe_id column. Each row carries ids
 * and text values for bearbeiter and status next to a comment of up to 5000 characters.
 * createTable runs the DDL, then createIndexes, then the empty seed, in that order. All SQL goes
 * through runSql on one connection supplied by the caller.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class AufgabeKommentSchema {
    /**
     * Unprefixed base name; the prefix from AppState is added when each statement is built.
     */
    protected static String tableName = "aufgabe_komment";

    public static void createTable(Connection conn) throws SQLException {
        // createdt and updatedt are nullable and default to the insert time, so inserts may leave
        // them out.
        String sql = "create table " + AppState.getInstance().getTablePrefix() + AufgabeKommentSchema.tableName + " "
                + "(objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "createdt TIMESTAMP null default current_timestamp,"
                + "updatedt TIMESTAMP null default current_timestamp,"
                + "aufgabe_id INT,"
                + "bearbeiter_id INT,"
                + "bearbeiter_bez VARCHAR(100),"
                + "status_id INT,"
                + "status_bez VARCHAR(100),"
                + "status_farbe VARCHAR(100),"
                + "kommentar VARCHAR(5000)"
                + ")";
        runSql(conn, sql);
        AufgabeKommentSchema.createIndexes(conn);
        AufgabeKommentSchema.seed(conn);
    }

    /**
     * aufgabe_id is the only indexed column, named IND_aufgabe_komment_aufgabe_id in the CREATE
     * INDEX branch.
     */
    private static void createIndexes(Connection conn) throws SQLException {
        // indexes
        if (AppState.getInstance().isMainDb()) {
            AufgabeKommentSchema.runSql(conn, "CREATE INDEX IND_" + AufgabeKommentSchema.tableName + "_aufgabe_id ON " + AufgabeKommentSchema.tableName + "(aufgabe_id)");
        } else {
            AufgabeKommentSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + AufgabeKommentSchema.tableName + " ADD INDEX (aufgabe_id)");
        }
    }

    private static void seed(Connection conn) {
        // dummy-seed
    }

    /**
     * Opens one Statement per call and closes it automatically, including when execution fails.
     */
    private static void runSql(Connection conn, String sql) throws SQLException {
        try (Statement stmt = conn.createStatement()) {
            stmt.executeUpdate(sql);
        }
    }

}
