/*
 * Creates the warehouse-movement table. Each row records a creation time, ben_id, ben_bez and
 * login_id, a gevo reference, article columns, old, new and difference quantities, old and new
 * lager locations, and a cust reference. It executes the CREATE TABLE inline with its own
 * Statement instead of through a helper method. The table creation happens before createIndexes
 * and afterCreate are called.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class WarehouseMovementTable {
    
    protected static String tableName = "lagerbewegung";
    
    public static void createTable(Connection conn) throws SQLException
    {
        String sqlStr = "create table "+AppState.getInstance().getTablePrefix()+tableName+" ";
        sqlStr += "(";
            sqlStr += "objid ";
            sqlStr += " INT NOT NULL AUTO_INCREMENT PRIMARY KEY,";
            sqlStr += "createdt TIMESTAMP null default current_timestamp,";
            
            sqlStr += "ben_id INT,";
            sqlStr += "ben_bez VARCHAR(100),";
            sqlStr += "login_id INT,";
            
            sqlStr += "gevo_id INT,";
            sqlStr += "gevo_bez VARCHAR(100),";
            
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
            
            // Quantities are DECIMAL(22,2) rather than INT, so fractional amounts such as 7.50
            // fit.
            sqlStr += "anz_alt DECIMAL(22,2),";
            sqlStr += "anz_neu DECIMAL(22,2),";
            sqlStr += "anz_dif DECIMAL(22,2),";

            // The location is stored twice, as old and new triples of id, label and place. None of
            // these columns is NOT NULL, so a row can leave either side empty.
            sqlStr += "lager_id_alt INT,";
            sqlStr += "lager_bez_alt VARCHAR(100),";
            sqlStr += "lager_ort_alt VARCHAR(100),";
            
            sqlStr += "lager_id_neu INT,";
            sqlStr += "lager_bez_neu VARCHAR(100),";
            sqlStr += "lager_ort_neu VARCHAR(100),";
            
            sqlStr += "cust_id INT,";
            sqlStr += "cust_typ VARCHAR(50),";
            sqlStr += "cust_nr VARCHAR(100),";
            sqlStr += "cust_bez VARCHAR(100)";
            
        sqlStr += ")";
        
        // The statement is closed in finally; the SQLException is not caught, so createIndexes and
        // afterCreate are not reached when the create fails.
        Statement stmt = conn.createStatement();
        try
        {
            stmt.executeUpdate(sqlStr);
        }
        finally
        {
            stmt.close();
        }
        
        createIndexes(conn);
        afterCreate(conn);
        
    }
    
    private static void createIndexes(Connection conn)
    {
        if (AppState.getInstance().isMainDb()) return;
    }
    
    private static void afterCreate(Connection conn)
    {
    }
    
}
