/*
 * Creates the aufgabe_eigenschaft table, whose rows link an aufgabe_id and an eigenschaft_id to a
 * text value of up to 100 characters. createTable is the public entry point and the only caller of
 * the private steps. It runs the CREATE statement, then createIndexes, then seed, and each step
 * goes through runSql on the caller's connection. AppState supplies the table prefix and the flag
 * that chooses the index syntax.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class AufgabeEigenschaftSchema {
    /**
     * Base name without prefix. It is protected static and not final, so code in this package or a
     * subclass can reassign it, which changes every statement built afterwards.
     */
    protected static String tableName = "aufgabe_eigenschaft";

    /**
     * The first SQLException stops the sequence and propagates. If an index statement fails, the
     * table stays in place without its later steps. A second call fails because the CREATE has no
     * existence check.
     */
    public static void createTable(Connection conn) throws SQLException {
        String sql = "create table " + AppState.getInstance().getTablePrefix() + AufgabeEigenschaftSchema.tableName + " "
                + "(objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "aufgabe_id INT,"
                + "eigenschaft_id INT,"
                + "wert VARCHAR(100)"
                + ")";
        runSql(conn, sql);
        AufgabeEigenschaftSchema.createIndexes(conn);
        AufgabeEigenschaftSchema.seed(conn);
    }

    private static void createIndexes(Connection conn) throws SQLException {
        // indexes
        if (AppState.getInstance().isMainDb()) {
            // With isMainDb true, named CREATE INDEX statements are used, e.g.
            // IND_aufgabe_eigenschaft_aufgabe_id.
            AufgabeEigenschaftSchema.runSql(conn, "CREATE INDEX IND_" + AufgabeEigenschaftSchema.tableName + "_aufgabe_id ON " + AufgabeEigenschaftSchema.tableName + "(aufgabe_id)");
            AufgabeEigenschaftSchema.runSql(conn, "CREATE INDEX IND_" + AufgabeEigenschaftSchema.tableName + "_eigenschaft_id ON " + AufgabeEigenschaftSchema.tableName + "(eigenschaft_id)");
        } else {
            // Otherwise ALTER TABLE ADD INDEX runs on the prefixed name and the database picks the
            // index names.
            AufgabeEigenschaftSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + AufgabeEigenschaftSchema.tableName + " ADD INDEX (aufgabe_id)");
            AufgabeEigenschaftSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + AufgabeEigenschaftSchema.tableName + " ADD INDEX (eigenschaft_id)");
        }
    }

    private static void seed(Connection conn) {
        // dummy-seed
    }

    /**
     * try-with-resources closes the Statement even when executeUpdate throws, and the exception
     * still reaches the caller.
     */
    private static void runSql(Connection conn, String sql) throws SQLException {
        try (Statement stmt = conn.createStatement()) {
            stmt.executeUpdate(sql);
        }
    }

}
