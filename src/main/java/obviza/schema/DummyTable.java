/*
 * Creates a minimal table with an id, two timestamps, objnummer and bez, then indexes objnummer.
 * The CREATE TABLE must succeed before createIndexes runs, and the index statement form depends on
 * AppState.isMainDb().
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class DummyTable {
    
    protected static String tableName = "dummy";
    
    public static void createTable(Connection conn) throws SQLException
    {
        String sqlStr = "create table "+AppState.getInstance().getTablePrefix()+tableName+" ";
        sqlStr += "(";
            sqlStr += "objid ";
            sqlStr += " INT NOT NULL AUTO_INCREMENT PRIMARY KEY,";
            // createdt and updatedt take the current time when an insert leaves them out.
            sqlStr += "createdt TIMESTAMP null default current_timestamp,";
            sqlStr += "updatedt TIMESTAMP null default current_timestamp,";
            
            sqlStr += "objnummer VARCHAR(100),";
            sqlStr += "bez VARCHAR(100)";
        sqlStr += ")";
        
        executeSql(conn, sqlStr);
        
        createIndexes(conn);
        afterCreate(conn);
        
    }
    
    private static void createIndexes(Connection conn) throws SQLException
    {
        if (AppState.getInstance().isMainDb()){
            // In the main database the index is named IND_dummy_objnummer.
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
     * Releases the statement in finally on both success and failure; the SQLException propagates,
     * and no later step runs.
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
