/*
 * Defines and creates the customer table, then indexes its objnummer column. createTable joins one
 * column clause per line into a single CREATE TABLE statement and executes it. Only after that
 * does it call createIndexes, because the index statements need the table to exist. Which index
 * statement runs depends on AppState.isMainDb().
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class CustomerTable {
    
    protected static String tableName = "kunde";
    
    public static void createTable(Connection conn) throws SQLException
    {
        String sqlStr = "create table "+AppState.getInstance().getTablePrefix()+tableName+" ";
        
        sqlStr += "(";
            sqlStr += "objid ";
            sqlStr += " INT NOT NULL AUTO_INCREMENT PRIMARY KEY,";
            // Both timestamps take the current time when an insert leaves them out; with no ON
            // UPDATE clause, updatedt does not change on later updates unless a statement sets it.
            sqlStr += "createdt TIMESTAMP null default current_timestamp,";
            sqlStr += "updatedt TIMESTAMP null default current_timestamp,";
            
            sqlStr += "objnummer VARCHAR(100),";
            sqlStr += "kateg VARCHAR(100),";
            sqlStr += "anrede VARCHAR(100),";
            sqlStr += "name1 VARCHAR(100),";
            sqlStr += "name2 VARCHAR(100),";
            sqlStr += "name3 VARCHAR(100),";
            sqlStr += "firmenname VARCHAR(100),";
            sqlStr += "firmenform VARCHAR(100),";
            // Seven address lines, followed by seven further abw_ lines of the same shape; every
            // text column here is capped at 100 characters except ustid at 30.
            sqlStr += "adr_1 VARCHAR(100),";
            sqlStr += "adr_2 VARCHAR(100),";
            sqlStr += "adr_3 VARCHAR(100),";
            sqlStr += "adr_4 VARCHAR(100),";
            sqlStr += "adr_5 VARCHAR(100),";
            sqlStr += "adr_6 VARCHAR(100),";
            sqlStr += "adr_7 VARCHAR(100),";
            sqlStr += "abw_1 VARCHAR(100),";
            sqlStr += "abw_2 VARCHAR(100),";
            sqlStr += "abw_3 VARCHAR(100),";
            sqlStr += "abw_4 VARCHAR(100),";
            sqlStr += "abw_5 VARCHAR(100),";
            sqlStr += "abw_6 VARCHAR(100),";
            sqlStr += "abw_7 VARCHAR(100),";
            sqlStr += "tel1 VARCHAR(100),";
            sqlStr += "tel2 VARCHAR(100),";
            sqlStr += "mail1 VARCHAR(100),";
            sqlStr += "mail2 VARCHAR(100),";
            sqlStr += "www1 VARCHAR(100),";
            sqlStr += "www2 VARCHAR(100),";
            sqlStr += "bank_1 VARCHAR(100),";
            sqlStr += "bank_2 VARCHAR(100),";
            sqlStr += "bank_3 VARCHAR(100),";
            sqlStr += "bank_4 VARCHAR(100),";
            sqlStr += "bank_5 VARCHAR(100),";
            sqlStr += "zusatzfeld_1 VARCHAR(100),";
            sqlStr += "zusatzfeld_2 VARCHAR(100),";
            sqlStr += "zusatzfeld_3 VARCHAR(100),";
            sqlStr += "kommentar VARCHAR(100),";
            // The last column has no trailing comma because the closing parenthesis follows;
            // adding a column after it means adding that comma here.
            sqlStr += "ustid VARCHAR(30)";
            
        sqlStr += ")";
        
        executeSql(conn, sqlStr);
        
        createIndexes(conn);
        afterCreate(conn);
        
    }
    
    private static void createIndexes(Connection conn) throws SQLException
    {
        // The main database gets an explicitly named index, IND_kunde_objnummer; otherwise ALTER
        // TABLE on the prefixed name adds an index and the database chooses its name.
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
     * The statement is closed in finally so a failing statement does not leak it; the SQLException
     * still propagates, so a failed CREATE TABLE skips the index step and a failed index skips
     * afterCreate.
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
