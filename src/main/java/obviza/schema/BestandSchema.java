/*
 * Creates the bestand table and then indexes lager_id and art_id. Each row has lager columns, art_
 * text columns, price amounts and an rp_id. createTable runs the DDL, then createIndexes, then the
 * empty seed, through runSql on the caller's connection. AppState provides the prefix and chooses
 * between the two index syntaxes.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class BestandSchema {
    /**
     * Base name; the prefix is added per statement.
     */
    protected static String tableName = "bestand";

    public static void createTable(Connection conn) throws SQLException {
        // lager_ort allows 1000 characters, ten times the 100 used by most text columns. The price
        // columns are DECIMAL(22,2), e.g. 19.99 fits exactly, and a third decimal place cannot be
        // stored. createdt and updatedt default to the current time.
        String sql = "create table " + AppState.getInstance().getTablePrefix() + BestandSchema.tableName + " "
                + "(objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "createdt TIMESTAMP null default current_timestamp,"
                + "updatedt TIMESTAMP null default current_timestamp,"
                + "lager_id INT,"
                + "lager_bez VARCHAR(100),"
                + "lager_ort VARCHAR(1000),"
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
                + "rp_id INT"
                + ")";
        // The DDL must succeed before the indexes are added, because both index statements need
        // the table.
        runSql(conn, sql);
        BestandSchema.createIndexes(conn);
        BestandSchema.seed(conn);
    }

    /**
     * lager_id is indexed first and art_id second. If art_id fails, the lager_id index stays.
     */
    private static void createIndexes(Connection conn) throws SQLException {
        // indexes
        if (AppState.getInstance().isMainDb()) {
            // Named form, e.g. IND_bestand_lager_id.
            BestandSchema.runSql(conn, "CREATE INDEX IND_" + BestandSchema.tableName + "_lager_id ON " + BestandSchema.tableName + "(lager_id)");
            BestandSchema.runSql(conn, "CREATE INDEX IND_" + BestandSchema.tableName + "_art_id ON " + BestandSchema.tableName + "(art_id)");
        } else {
            // The ALTER TABLE form works on the prefixed table name.
            BestandSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + BestandSchema.tableName + " ADD INDEX (lager_id)");
            BestandSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + BestandSchema.tableName + " ADD INDEX (art_id)");
        }
    }

    private static void seed(Connection conn) {
        // dummy-seed
    }

    private static void runSql(Connection conn, String sql) throws SQLException {
        // The Statement is closed in finally whether or not the update throws.
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }

}
