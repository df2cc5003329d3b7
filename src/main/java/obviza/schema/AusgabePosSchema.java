/*
 * Creates the ausgabe_pos table, then indexes ausgabe_id and art_id. Each row has a position
 * number and an ausgabe_id, text columns prefixed art_ alongside art_id, a set of price amounts,
 * and the gebucht columns. createTable runs the DDL, then createIndexes, then the empty seed, all
 * through runSql on the caller's connection. The table prefix and the index syntax come from
 * AppState.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class AusgabePosSchema {
    /**
     * Base name without prefix; it is reassignable because it is not final.
     */
    protected static String tableName = "ausgabe_pos";

    public static void createTable(Connection conn) throws SQLException {
        // DECIMAL(22,2) allows 22 digits in total with 2 after the point, so up to 20 before it,
        // e.g. 12345678901234567890.99. gebucht is TINYINT(1) while gebucht_anz and gebucht_nicht
        // are decimals, so a flag and two amounts sit side by side. No column is NOT NULL apart
        // from objid.
        String sql = "create table " + AppState.getInstance().getTablePrefix() + AusgabePosSchema.tableName + " "
                + "(objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "posnum INT,"
                + "ausgabe_id INT,"
                + "art_id INT,"
                + "art_nr VARCHAR(100),"
                + "art_bez VARCHAR(100),"
                + "art_kat VARCHAR(100),"
                + "art_subkat VARCHAR(100),"
                + "art_barcode VARCHAR(100),"
                + "art_einheit VARCHAR(100),"
                + "art_zus1 VARCHAR(100),"
                + "art_zus2 VARCHAR(100),"
                + "art_zus3 VARCHAR(100),"
                + "preis_einzeln DECIMAL(22,2),"
                + "preis_faktor DECIMAL(22,2),"
                + "preis DECIMAL(22,2),"
                + "preis_typ INT,"
                + "preis_typ_bez VARCHAR(100),"
                + "preis_satz DECIMAL(22,2),"
                + "preis_netto DECIMAL(22,2),"
                + "preis_ust DECIMAL(22,2),"
                + "preis_brutto DECIMAL(22,2),"
                + "gebucht TINYINT(1),"
                + "gebucht_anz DECIMAL(22,2),"
                + "gebucht_nicht DECIMAL(22,2)"
                + ")";
        // The order matters: the indexes need the table to exist, so createIndexes runs only after
        // this CREATE succeeds.
        runSql(conn, sql);
        AusgabePosSchema.createIndexes(conn);
        AusgabePosSchema.seed(conn);
    }

    /**
     * Two indexes, created in the same order in both branches. If the second one fails, the first
     * one remains.
     */
    private static void createIndexes(Connection conn) throws SQLException {
        // indexes
        if (AppState.getInstance().isMainDb()) {
            // Named index form, e.g. IND_ausgabe_pos_ausgabe_id.
            AusgabePosSchema.runSql(conn, "CREATE INDEX IND_" + AusgabePosSchema.tableName + "_ausgabe_id ON " + AusgabePosSchema.tableName + "(ausgabe_id)");
            AusgabePosSchema.runSql(conn, "CREATE INDEX IND_" + AusgabePosSchema.tableName + "_art_id ON " + AusgabePosSchema.tableName + "(art_id)");
        } else {
            // The ALTER TABLE form targets the prefixed name and leaves index naming to the
            // database.
            AusgabePosSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + AusgabePosSchema.tableName + " ADD INDEX (ausgabe_id)");
            AusgabePosSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + AusgabePosSchema.tableName + " ADD INDEX (art_id)");
        }
    }

    private static void seed(Connection conn) {
        // dummy-seed
    }

    private static void runSql(Connection conn, String sql) throws SQLException {
        // The finally block closes the Statement on both success and failure.
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }

}
