/*
 * Creates the ausgabe table and then indexes four of its columns. Its columns hold timestamps, an
 * objnummer, user names, a date, category texts, sum fields, a status with its label and date,
 * payment and account fields, supplier fields and three free text fields. createTable runs the
 * DDL, then createIndexes, then the empty seed. Every statement goes through runSql on the
 * connection passed in, with the name built from AppState's prefix plus tableName.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class AusgabeSchema {
    /**
     * Unprefixed base name shared by all statements in this class.
     */
    protected static String tableName = "ausgabe";

    /**
     * Any SQLException aborts the remaining steps and reaches the caller. The table may already
     * exist by then, so a retry fails on the CREATE.
     */
    public static void createTable(Connection conn) throws SQLException {
        // bez is limited to 40 characters, while most other text columns allow 100, so longer
        // values are rejected or cut off depending on the database mode. sum_typ, sum_a and
        // rstatus are INT, and the sum_ amounts are DECIMAL(22,2), giving two fractional digits.
        // createdt and updatedt default to the current time when omitted.
        String sql = "create table " + AppState.getInstance().getTablePrefix() + AusgabeSchema.tableName + " "
                + "(objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "createdt TIMESTAMP null default current_timestamp,"
                + "updatedt TIMESTAMP null default current_timestamp,"
                + "objnummer VARCHAR(100),"
                + "create_ben VARCHAR(100),"
                + "update_ben VARCHAR(100),"
                + "bez VARCHAR(40),"
                + "datum DATE,"
                + "kat VARCHAR(100),"
                + "subkat VARCHAR(100),"
                + "land VARCHAR(100),"
                + "stfrei TINYINT(1),"
                + "sum_typ INT,"
                + "sum_satz DECIMAL(22,2),"
                + "sum_n DECIMAL(22,2),"
                + "sum_u DECIMAL(22,2),"
                + "sum_b DECIMAL(22,2),"
                + "sum_a INT,"
                + "rstatus INT,"
                + "rstatus_bez VARCHAR(100),"
                + "rstatus_bez_am DATE,"
                + "zahlm VARCHAR(100),"
                + "konto_id INT,"
                + "konto_nr VARCHAR(100),"
                + "konto_bez VARCHAR(100),"
                + "lieferant_id INT,"
                + "lieferant_nr VARCHAR(100),"
                + "lieferant_bez VARCHAR(100),"
                + "extnum VARCHAR(100),"
                + "bemerkung VARCHAR(100),"
                + "zusatzfeld_1 VARCHAR(100),"
                + "zusatzfeld_2 VARCHAR(100),"
                + "zusatzfeld_3 VARCHAR(100)"
                + ")";
        runSql(conn, sql);
        AusgabeSchema.createIndexes(conn);
        AusgabeSchema.seed(conn);
    }

    /**
     * Indexes objnummer, datum, konto_id and lieferant_id, in this order in both branches. A
     * failure part way through leaves the earlier indexes in place.
     */
    private static void createIndexes(Connection conn) throws SQLException {
        // indexes
        if (AppState.getInstance().isMainDb()) {
            // CREATE INDEX form with names such as IND_ausgabe_objnummer.
            AusgabeSchema.runSql(conn, "CREATE INDEX IND_" + AusgabeSchema.tableName + "_objnummer ON " + AusgabeSchema.tableName + "(objnummer)");
            AusgabeSchema.runSql(conn, "CREATE INDEX IND_" + AusgabeSchema.tableName + "_datum ON " + AusgabeSchema.tableName + "(datum)");
            AusgabeSchema.runSql(conn, "CREATE INDEX IND_" + AusgabeSchema.tableName + "_konto_id ON " + AusgabeSchema.tableName + "(konto_id)");
            AusgabeSchema.runSql(conn, "CREATE INDEX IND_" + AusgabeSchema.tableName + "_lieferant_id ON " + AusgabeSchema.tableName + "(lieferant_id)");
        } else {
            // ALTER TABLE form on the prefixed name; the database names the indexes.
            AusgabeSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + AusgabeSchema.tableName + " ADD INDEX (objnummer)");
            AusgabeSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + AusgabeSchema.tableName + " ADD INDEX (datum)");
            AusgabeSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + AusgabeSchema.tableName + " ADD INDEX (konto_id)");
            AusgabeSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + AusgabeSchema.tableName + " ADD INDEX (lieferant_id)");
        }
    }

    private static void seed(Connection conn) {
        // dummy-seed
    }

    private static void runSql(Connection conn, String sql) throws SQLException {
        // Closed in finally, so each of the five statements this class runs releases its
        // Statement.
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }

}
