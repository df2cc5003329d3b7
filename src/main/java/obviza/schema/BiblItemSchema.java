/*
 * Creates the bibl_item table and then indexes objnummer and autor_id. Its columns hold
 * timestamps, user names, typ and category texts, autor fields, four ebene levels, identifier
 * texts, publication and physical details, two prices, and several status and extra fields.
 * createTable runs the DDL, then createIndexes, then the empty seed, all through runSql on the
 * caller's connection. The table prefix and the index syntax come from AppState.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class BiblItemSchema {
    /**
     * Base name; it is not final, so reassigning it changes every later statement.
     */
    protected static String tableName = "bibl_item";

    public static void createTable(Connection conn) throws SQLException {
        // seitenanz, dauer, jahr, breite, hoehe, tiefe and gewicht are VARCHAR, so they sort and
        // compare as text: '100' comes before '99'. jahr holds at most 4 characters and the size
        // columns at most 10. untertitel is TINYINT(1), and preis_neu and preis_g keep two decimal
        // places. bes allows 500 characters and pfad 250.
        String sql = "create table " + AppState.getInstance().getTablePrefix() + BiblItemSchema.tableName + " "
                + "(objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
                + "createdt TIMESTAMP null default current_timestamp,"
                + "updatedt TIMESTAMP null default current_timestamp,"
                + "objnummer VARCHAR(100),"
                + "create_ben VARCHAR(100),"
                + "update_ben VARCHAR(100),"
                + "typ VARCHAR(100),"
                + "bez VARCHAR(100),"
                + "kat VARCHAR(100),"
                + "subkat VARCHAR(100),"
                + "bes VARCHAR(500),"
                + "autor_id INT,"
                + "autor_nr VARCHAR(100),"
                + "autor_name VARCHAR(100),"
                + "ebene1 VARCHAR(100),"
                + "ebene2 VARCHAR(100),"
                + "ebene3 VARCHAR(100),"
                + "ebene4 VARCHAR(100),"
                + "serialnum VARCHAR(100),"
                + "strichcode VARCHAR(100),"
                + "isbn VARCHAR(100),"
                + "seitenanz VARCHAR(10),"
                + "buchdecke VARCHAR(100),"
                + "filmstudio VARCHAR(100),"
                + "dauer VARCHAR(10),"
                + "untertitel TINYINT(1),"
                + "jahr VARCHAR(4),"
                + "monat VARCHAR(20),"
                + "verlag VARCHAR(100),"
                + "stadt VARCHAR(100),"
                + "region VARCHAR(100),"
                + "land VARCHAR(100),"
                + "auflage VARCHAR(100),"
                + "aufhoehe VARCHAR(100),"
                + "lang VARCHAR(100),"
                + "orgname VARCHAR(100),"
                + "breite VARCHAR(10),"
                + "hoehe VARCHAR(10),"
                + "tiefe VARCHAR(10),"
                + "gewicht VARCHAR(10),"
                + "fmt VARCHAR(100),"
                + "pfad VARCHAR(250),"
                + "preis_neu DECIMAL(22,2),"
                + "preis_g DECIMAL(22,2),"
                + "zustand VARCHAR(100),"
                + "bewertung VARCHAR(100),"
                + "zus_1 VARCHAR(100),"
                + "zus_2 VARCHAR(100),"
                + "zus_3 VARCHAR(100),"
                + "stat VARCHAR(100)"
                + ")";
        // Creates the table first, because both index statements need it to exist.
        runSql(conn, sql);
        BiblItemSchema.createIndexes(conn);
        BiblItemSchema.seed(conn);
    }

    /**
     * objnummer is indexed before autor_id. If the second index fails, the first remains.
     */
    private static void createIndexes(Connection conn) throws SQLException {
        // indexes
        if (AppState.getInstance().isMainDb()) {
            // Named CREATE INDEX form, e.g. IND_bibl_item_objnummer.
            BiblItemSchema.runSql(conn, "CREATE INDEX IND_" + BiblItemSchema.tableName + "_objnummer ON " + BiblItemSchema.tableName + "(objnummer)");
            BiblItemSchema.runSql(conn, "CREATE INDEX IND_" + BiblItemSchema.tableName + "_autor_id ON " + BiblItemSchema.tableName + "(autor_id)");
        } else {
            // ALTER TABLE form on the prefixed name, with index names chosen by the database.
            BiblItemSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + BiblItemSchema.tableName + " ADD INDEX (objnummer)");
            BiblItemSchema.runSql(conn, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + BiblItemSchema.tableName + " ADD INDEX (autor_id)");
        }
    }

    private static void seed(Connection conn) {
        // dummy-seed
    }

    private static void runSql(Connection conn, String sql) throws SQLException {
        // The finally block closes the Statement even when executeUpdate throws, and the exception
        // still propagates.
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }

}
