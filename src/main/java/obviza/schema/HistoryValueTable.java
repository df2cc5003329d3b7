/*
 * Creates the hist_wert table. Each row has a hist_id, a posnum, a value name, and old and new
 * values stored as text of up to 100 characters. The table is created first, then an index on
 * hist_id is added in the form chosen by AppState.isMainDb().
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class HistoryValueTable {
    
    protected static String tableName = "hist_wert";
    
    public static void createTable(Connection conn) throws SQLException
    {
        String sqlStr = "create table "+AppState.getInstance().getTablePrefix()+tableName+" ";
        sqlStr += "(";
            sqlStr += "objid ";
            sqlStr += " INT NOT NULL AUTO_INCREMENT PRIMARY KEY,";
            // The table has no timestamp columns; hist_id is a plain INT with no foreign-key
            // constraint.
            sqlStr += "hist_id INT,";
            sqlStr += "posnum INT,";
            sqlStr += "wert_bez VARCHAR(100),";
            sqlStr += "wert_alt VARCHAR(100),";
            sqlStr += "wert_neu VARCHAR(100)";
        sqlStr += ")";
        
        executeSql(conn, sqlStr);
        
        createIndexes(conn);
        afterCreate(conn);
        
    }
    
    private static void createIndexes(Connection conn) throws SQLException
    {
        if (AppState.getInstance().isMainDb()){
            executeSql(conn, "CREATE INDEX IND_"+tableName+"_hist_id ON "+tableName+"(hist_id)");
        }
        else{
            executeSql(conn, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (hist_id)");
        }
    }
    
    private static void afterCreate(Connection conn)
    {
    }
    
    /**
     * The statement is closed in finally whether or not executeUpdate throws; errors propagate
     * unchanged.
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
