/*
 * Creates the aufgabe_subkat_eigenschaft table, whose rows hold kat_id, subkat_id, eigenschaft_id
 * and an eigenschaft_bez text. createTable runs the DDL itself and then calls createIndexes and
 * seed. Neither of those issues any SQL.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class AufgabeSubkatEigenschaftSchema {
    protected static String tableName = "aufgabe_subkat_eigenschaft";

    public static void createTable(Connection conn) throws SQLException {
        String sql = "create table " + AppState.getInstance().getTablePrefix() + AufgabeSubkatEigenschaftSchema.tableName + " "
                + "(objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "kat_id INT,"
                + "subkat_id INT,"
                + "eigenschaft_id INT,"
                + "eigenschaft_bez VARCHAR(100)"
                + ")";
        // The Statement is created and closed inline. If the CREATE throws, the finally block
        // still closes it, and createIndexes and seed are never reached.
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
        AufgabeSubkatEigenschaftSchema.createIndexes(conn);
        AufgabeSubkatEigenschaftSchema.seed(conn);
    }

    private static void createIndexes(Connection conn) {
        if (AppState.getInstance().isMainDb()) {
            return;
        }
    }

    private static void seed(Connection conn) {
        // dummy-seed
    }

}
