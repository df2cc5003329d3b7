/*
 * Creates the document-position table, whose numbered rows carry a dok_id, article columns (art_*)
 * and price columns (preis_*). createTable runs the CREATE TABLE first, then createIndexes indexes
 * dok_id and art_id so that rows can be looked up by either value. The index statement form
 * depends on AppState.isMainDb(). An SQLException at any step ends the sequence.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class DocumentPositionTable {
    
    protected static String tableName = "dokument_pos";
    
    public static void createTable(Connection conn) throws SQLException
    {
        String sqlStr = "create table "+AppState.getInstance().getTablePrefix()+tableName+" ";
        sqlStr += "(";
            sqlStr += "objid ";
            sqlStr += " INT NOT NULL AUTO_INCREMENT PRIMARY KEY,";
            sqlStr += "createdt TIMESTAMP null default current_timestamp,";
            sqlStr += "updatedt TIMESTAMP null default current_timestamp,";
            
            // posnum and dok_id are plain INT columns with no foreign-key constraint, so the
            // database does not check that dok_id matches an existing row.
            sqlStr += "posnum INT,";
            sqlStr += "dok_id INT,";
            sqlStr += "postyp INT,";
            sqlStr += "postyp_bez VARCHAR(100),";
            
            sqlStr += "art_id INT,";
            sqlStr += "art_nr VARCHAR(100),";
            sqlStr += "art_bez VARCHAR(100),";
            sqlStr += "art_kat VARCHAR(100),";
            sqlStr += "art_subkat VARCHAR(100),";
            sqlStr += "art_barcode VARCHAR(100),";
            sqlStr += "art_einheit VARCHAR(100),";
            sqlStr += "art_zus1 VARCHAR(100),";
            sqlStr += "art_zus2 VARCHAR(100),";
            sqlStr += "art_zus3 VARCHAR(100),";

            // DECIMAL(22,2) holds up to 20 integer digits and exactly 2 decimal places, so a value
            // of 123.4 is stored as 123.40.
            sqlStr += "preis_einzeln DECIMAL(22,2),";
            sqlStr += "preis_faktor DECIMAL(22,2),";
            sqlStr += "preis DECIMAL(22,2),";
            sqlStr += "preis_typ INT,";
            sqlStr += "preis_typ_bez VARCHAR(100),";
            sqlStr += "preis_satz DECIMAL(22,2),";
            sqlStr += "preis_netto DECIMAL(22,2),";
            sqlStr += "preis_ust DECIMAL(22,2),";
            sqlStr += "preis_brutto DECIMAL(22,2),";
            sqlStr += "bemerkung VARCHAR(100)";
        sqlStr += ")";
        
        executeSql(conn, sqlStr);
        
        createIndexes(conn);
        afterCreate(conn);
    }
    
    private static void createIndexes(Connection conn) throws SQLException
    {
        // Both branches add the two indexes in the same order. In the main database they are named
        // IND_dokument_pos_dok_id and IND_dokument_pos_art_id.
        if (AppState.getInstance().isMainDb()){
            executeSql(conn, "CREATE INDEX IND_"+tableName+"_dok_id ON "+tableName+"(dok_id)");
            executeSql(conn, "CREATE INDEX IND_"+tableName+"_art_id ON "+tableName+"(art_id)");
        }
        else{
            executeSql(conn, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (dok_id)");
            executeSql(conn, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (art_id)");
        }
    }
    
    private static void afterCreate(Connection conn)
    {
    }
    
    /**
     * Closes the statement in finally whether or not executeUpdate succeeds; any SQLException
     * propagates to createTable or createIndexes.
     */
    private static void executeSql(Connection conn, String sqlStr) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sqlStr);
        } finally {
            stmt.close();
        }
    }
    
}
