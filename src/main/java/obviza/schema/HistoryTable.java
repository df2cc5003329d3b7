/*
 * Creates the history table. Each row holds a tab_bez label, an obj_id and obj_nr, a ben_id and
 * ben_bez, and a typ code with typ_bez, and it has a creation timestamp but no update timestamp.
 * After the CREATE TABLE succeeds, createIndexes adds indexes on tab_bez, obj_id and ben_id. It
 * chooses the statement form by AppState.isMainDb().
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class HistoryTable {
    
    protected static String tableName = "hist";
    
    public static void createTable(Connection conn) throws SQLException
    {
        String sqlStr = "create table "+AppState.getInstance().getTablePrefix()+tableName+" ";
        sqlStr += "(";
            sqlStr += "objid ";
            sqlStr += " INT NOT NULL AUTO_INCREMENT PRIMARY KEY,";
            sqlStr += "createdt TIMESTAMP null default current_timestamp,";
            // tab_bez is limited to 30 characters and typ_bez to 20, shorter than the
            // 100-character text columns, so values written there must fit those limits.
            sqlStr += "tab_bez VARCHAR(30),";
            sqlStr += "obj_id INT,";
            sqlStr += "obj_nr VARCHAR(100),";
            sqlStr += "ben_id INT,";
            sqlStr += "ben_bez VARCHAR(100),";
            sqlStr += "typ INT,";
            sqlStr += "typ_bez VARCHAR(20)";
        sqlStr += ")";
        
        executeSql(conn, sqlStr);
        
        createIndexes(conn);
        afterCreate(conn);
        
    }
    
    private static void createIndexes(Connection conn) throws SQLException
    {
        // The three index statements run in sequence, so if one fails the later ones are never
        // attempted.
        if (AppState.getInstance().isMainDb()){
            executeSql(conn, "CREATE INDEX IND_"+tableName+"_tab_bez ON "+tableName+"(tab_bez)");
            executeSql(conn, "CREATE INDEX IND_"+tableName+"_obj_id ON "+tableName+"(obj_id)");
            executeSql(conn, "CREATE INDEX IND_"+tableName+"_ben_id ON "+tableName+"(ben_id)");
        }
        else{
            executeSql(conn, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (tab_bez)");
            executeSql(conn, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (obj_id)");
            executeSql(conn, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (ben_id)");
        }
    }
    
    private static void afterCreate(Connection conn)
    {
    }
    
    /**
     * Closes the statement in finally so it is released on failure too; the exception propagates
     * to the caller.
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
