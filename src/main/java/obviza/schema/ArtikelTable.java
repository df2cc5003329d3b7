/*
 * Creates the artikel table in the configured database and adds an index on its objnummer column.
 * createTable builds the CREATE TABLE text with the table prefix from AppState, runs it through
 * execute, then calls createIndexes and insertDefaults in that order, so the index is added only
 * after the table exists. Any SQLException stops the sequence and reaches the caller, and the
 * later steps do not run.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ArtikelTable {
    /**
     * Used by both createTable and createIndexes: it is joined to the prefix to form the table
     * name and also forms part of the index name, for example IND_artikel_objnummer.
     */
    protected static String tableName = "artikel";


    public static void createTable(Connection connection) throws SQLException {

        // With the prefix "t1_" the statement starts "create table t1_artikel". Both timestamp
        // columns default to the insert time, and every DECIMAL(22,2) column keeps two decimal
        // places.
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",createdt TIMESTAMP null default current_timestamp"
                + ",updatedt TIMESTAMP null default current_timestamp"
                + ",objnummer VARCHAR(100)"
                + ",aktiv TINYINT(1)"
                + ",bez VARCHAR(100)"
                + ",kat VARCHAR(100)"
                + ",subkat VARCHAR(100)"
                + ",barcode VARCHAR(100)"
                + ",einheit VARCHAR(100)"
                + ",artstatus VARCHAR(100)"
                + ",zus1 VARCHAR(100)"
                + ",zus2 VARCHAR(100)"
                + ",zus3 VARCHAR(100)"
                + ",bes VARCHAR(500)"
                + ",mind DECIMAL(22,2)"
                + ",calc_anz DECIMAL(22,2)"
                + ",calc_ueb DECIMAL(22,2)"
                + ",calc_ek_netto DECIMAL(22,2)"
                + ",calc_ek_brutto DECIMAL(22,2)"
                + ",calc_vk1_netto DECIMAL(22,2)"
                + ",calc_vk1_brutto DECIMAL(22,2)"
                + ",calc_vk2_netto DECIMAL(22,2)"
                + ",calc_vk2_brutto DECIMAL(22,2)"
                + ",ustsatz DECIMAL(22,2)"
                + ",vk1_preis DECIMAL(22,2)"
                + ",vk1_typ INT"
                + ",vk1_typ_bez VARCHAR(10)"
                + ",vk1_netto DECIMAL(22,2)"
                + ",vk1_ust DECIMAL(22,2)"
                + ",vk1_brutto DECIMAL(22,2)"
                + ",vk2_preis DECIMAL(22,2)"
                + ",vk2_typ INT"
                + ",vk2_typ_bez VARCHAR(10)"
                + ",vk2_netto DECIMAL(22,2)"
                + ",vk2_ust DECIMAL(22,2)"
                + ",vk2_brutto DECIMAL(22,2)"
                + ")";


        execute(connection, sql);

        createIndexes(connection);

        insertDefaults(connection);
    }

    private static void createIndexes(Connection connection) throws SQLException {
        // The main-database branch gives the index a name and refers to the table by tableName
        // without the prefix. The other branch alters the prefixed table and lets the database
        // choose the index name.
        if (AppState.getInstance().isMainDb()) {
            execute(connection, "CREATE INDEX IND_" + tableName + "_objnummer ON " + tableName + "(objnummer)");
        } else {
            execute(connection, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (objnummer)");
        }
    }

    /**
     * Seeds no rows, so the table starts empty.
     */
    private static void insertDefaults(Connection connection) {
    }

    private static void execute(Connection connection, String sql) throws SQLException {
        Statement stmt = connection.createStatement();
        // The finally block closes the statement even when executeUpdate throws, and the
        // SQLException still propagates to createTable's caller.
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }
}
