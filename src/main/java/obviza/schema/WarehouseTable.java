/*
 * Creates the storage-location table as a parent-id tree and seeds it with six translated
 * locations. createTable creates the table, then insertDefaultRows adds the rows in a fixed order,
 * passing each label through quote before putting it into the SQL.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;
import obviza.core.Translator;

public class WarehouseTable {
    
    protected static String tableName = "lager";
    
    public static void createTable(Connection conn) throws SQLException
    {
        String sqlStr = "create table "+AppState.getInstance().getTablePrefix()+tableName+" ";
        sqlStr += "(";
            sqlStr += "objid ";
            sqlStr += " INT NOT NULL AUTO_INCREMENT PRIMARY KEY,";
            // parentid refers to another row's objid, and -1 marks the root; no constraint
            // enforces the link.
            sqlStr += "parentid INT,";
            sqlStr += "bez VARCHAR(100)";
        sqlStr += ")";
        
        executeSql(conn, sqlStr);
        
        createIndexes(conn);
        insertDefaultRows(conn);
    }
    
    private static void createIndexes(Connection conn)
    {
        if (AppState.getInstance().isMainDb()) return;
    }
    
    private static void insertDefaultRows(Connection conn) throws SQLException
    {
        String sqlStr = "";
        // The parent ids depend on a new AUTO_INCREMENT table numbering rows from 1 in insert
        // order. The root gets objid 1; raum_1 gets 2 under parent 1; regal_1 to regal_3 get 3 to
        // 5 under parent 2; raum_2 gets 6 under parent 1. Reordering these inserts changes which
        // parent each row points to.
        sqlStr = "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(parentid,bez) values(-1,'"+quote(Translator.translate("lager"))+"')";
        executeSql(conn, sqlStr);
        sqlStr = "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(parentid,bez) values(1,'"+quote(Translator.translate("raum_1"))+"')";
        executeSql(conn, sqlStr);
        sqlStr = "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(parentid,bez) values(2,'"+quote(Translator.translate("regal_1"))+"')";
        executeSql(conn, sqlStr);
        sqlStr = "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(parentid,bez) values(2,'"+quote(Translator.translate("regal_2"))+"')";
        executeSql(conn, sqlStr);
        sqlStr = "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(parentid,bez) values(2,'"+quote(Translator.translate("regal_3"))+"')";
        executeSql(conn, sqlStr);
        sqlStr = "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(parentid,bez) values(1,'"+quote(Translator.translate("raum_2"))+"')";
        executeSql(conn, sqlStr);
    }
    
    private static void executeSql(Connection conn, String sqlStr) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try
        {
            stmt.executeUpdate(sqlStr);
        }
        finally
        {
            stmt.close();
        }
    }
    
    /**
     * Doubles each single quote so the text stays inside the SQL literal; for example, it's
     * becomes it''s.
     */
    private static String quote(String s)
    {
        return s.replace("'", "''");
    }
    
}
