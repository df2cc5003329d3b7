/*
 * Creates the cash-account table on a JDBC connection and then adds an index on objnummer.
 * createTable builds the CREATE TABLE string and runs it through executeSql, then calls
 * createIndexes. createIndexes picks its statement form from AppState.isMainDb(). An SQLException
 * from any statement propagates and stops the later steps.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class CashAccountTable {
    
    /**
     * Base name without prefix; the CREATE TABLE and ALTER TABLE statements put AppState's table
     * prefix in front, so a prefix "t_" yields "t_geldkonto".
     */
    protected static String tableName = "geldkonto";
    
    public static void createTable(Connection conn) throws SQLException
    {
        String sqlStr = "create table "+AppState.getInstance().getTablePrefix()+tableName+" ";
        sqlStr += "(";
            sqlStr += "objid ";
            sqlStr += " INT NOT NULL AUTO_INCREMENT PRIMARY KEY,";
            sqlStr += "objnummer VARCHAR(100),";
            sqlStr += "bez VARCHAR(100),";
            sqlStr += "beschreibung VARCHAR(100),";
            sqlStr += "def TINYINT(1)";
        sqlStr += ")";
        
        executeSql(conn, sqlStr);
        
        createIndexes(conn);
        afterCreate(conn);
        
    }
    
    private static void createIndexes(Connection conn) throws SQLException
    {
        if (AppState.getInstance().isMainDb()){
            executeSql(conn, "CREATE INDEX IND_"+tableName+"_objnummer ON "+tableName+"(objnummer)");
        }
        else{
            executeSql(conn, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (objnummer)");
        }
    }
    
    private static void afterCreate(Connection conn)
    {
    }
    
    /**
     * The statement is closed in finally, so it is released even when executeUpdate throws; the
     * exception still reaches the caller.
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
