/*
 * Creates the payment-terms dictionary table and seeds it with two translated rows. createTable
 * runs the CREATE TABLE first and insertDefaultRows afterwards, so the inserts only happen once
 * the table exists. Any SQLException stops the sequence, and the rows after it are not inserted.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;
import obviza.core.Translator;

public class PaymentTermsTable {
    
    protected static String tableName = "dict_zuzahlenbis";
    
    public static void createTable(Connection conn) throws SQLException
    {
        String sqlStr = "create table "+AppState.getInstance().getTablePrefix()+tableName+" ";
        sqlStr += "(";
            sqlStr += "objid ";
            sqlStr += " INT NOT NULL AUTO_INCREMENT PRIMARY KEY,";
            sqlStr += "bez VARCHAR(100),";
            sqlStr += "anz INT,";
            sqlStr += "einheit INT,";
            sqlStr += "einheit_bez VARCHAR(100),";
            // def is a TINYINT(1) flag; the seed rows set it to 1 for the 14-unit row and 0 for
            // the other row.
            sqlStr += "def TINYINT(1)";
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
        // Translated labels are embedded as SQL string literals, so each single quote is doubled;
        // for example, it's becomes it''s. Unit code 1 is stored with the translation of "tage"
        // and anz 14, while the next row pairs unit code 3 with "monate" and anz 1.
        sqlStr = "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,anz,einheit,einheit_bez,def) values('"+Translator.translate("14_tage").replace("'", "''")+"',14,1,'"+Translator.translate("tage").replace("'", "''")+"',1)";
        executeSql(conn, sqlStr);
        sqlStr = "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,anz,einheit,einheit_bez,def) values('"+Translator.translate("1_monat").replace("'", "''")+"',1,3,'"+Translator.translate("monate").replace("'", "''")+"',0)";
        executeSql(conn, sqlStr);
    }
    
    /**
     * Closes the statement in finally; a failing insert throws out of insertDefaultRows, and no
     * further rows are added.
     */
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
    
}
