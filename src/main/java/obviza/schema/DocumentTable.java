/*
 * Creates the document table, one wide row per document holding totals, kunde_ columns, address
 * lines, v_ price fields, extra and text fields, konto and bank columns, and layout fields.
 * createTable assembles the whole column list into one CREATE TABLE string and executes it.
 * createIndexes then adds indexes on objnummer and datum. The branch taken inside createIndexes
 * depends on AppState.isMainDb(). Any SQLException aborts the remaining steps.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class DocumentTable {
    
    protected static String tableName = "dokument";
    
    public static void createTable(Connection conn) throws SQLException
    {
        // The name is the AppState prefix followed by "dokument"; the trailing space separates it
        // from the opening parenthesis added next.
        String sqlStr = "create table "+AppState.getInstance().getTablePrefix()+tableName+" ";
        sqlStr += "(";
            sqlStr += "objid ";
            sqlStr += " INT NOT NULL AUTO_INCREMENT PRIMARY KEY,";
            // Both timestamps are filled with the current time on insert when omitted. updatedt
            // has no ON UPDATE clause, so it keeps its value unless set explicitly.
            sqlStr += "createdt TIMESTAMP null default current_timestamp,";
            sqlStr += "updatedt TIMESTAMP null default current_timestamp,";
            
            sqlStr += "objnummer VARCHAR(100),";
            sqlStr += "create_ben VARCHAR(100),";
            sqlStr += "update_ben VARCHAR(100),";
            
            // DATE columns such as datum store no time of day; datum is indexed later for lookups
            // by date.
            sqlStr += "datum DATE,";
            sqlStr += "dok_art VARCHAR(100),";
            sqlStr += "betreff VARCHAR(100),";
            sqlStr += "interne_notiz VARCHAR(100),";
            sqlStr += "rstatus_bez_bis DATE,";
            sqlStr += "rstatus_zv VARCHAR(100),";
            // Sum columns use DECIMAL(22,2), giving two decimal places; sum_a is the only INT
            // among them.
            sqlStr += "sum_b DECIMAL(22,2),";
            sqlStr += "sum_u DECIMAL(22,2),";
            sqlStr += "sum_n DECIMAL(22,2),";
            sqlStr += "sum_a INT,";
            sqlStr += "sum_ges_b DECIMAL(22,2),";
            sqlStr += "sum_ges_u DECIMAL(22,2),";
            sqlStr += "sum_ges_n DECIMAL(22,2),";

            // kunde_id is an unconstrained INT, so the database does not check it against any
            // other table.
            sqlStr += "kunde_id INT,";
            sqlStr += "kunde_nr VARCHAR(100),";
            sqlStr += "kunde_ustid VARCHAR(100),";
            sqlStr += "kunde_bez VARCHAR(100),";
            sqlStr += "kunde_kat VARCHAR(100),";
            sqlStr += "kunde_anrede VARCHAR(100),";
            sqlStr += "kunde_name VARCHAR(100),";
            sqlStr += "kunde_mail VARCHAR(100),";
            sqlStr += "kunde_tel VARCHAR(100),";
            sqlStr += "adr1 VARCHAR(100),";
            sqlStr += "adr2 VARCHAR(100),";
            sqlStr += "adr3 VARCHAR(100),";
            sqlStr += "adr4 VARCHAR(100),";
            sqlStr += "adr5 VARCHAR(100),";
            sqlStr += "adr6 VARCHAR(100),";
            sqlStr += "adr7 VARCHAR(100),";

            // The v_ group follows the same layout as the position table's preis_ fields:
            // DECIMAL(22,2) amounts plus an INT type code with a text label.
            sqlStr += "v_post DATE,";
            sqlStr += "v_status VARCHAR(100),";
            sqlStr += "v_dat DATE,";
            sqlStr += "v_ben VARCHAR(100),";
            sqlStr += "v_art VARCHAR(100),";
            sqlStr += "v_preis DECIMAL(22,2),";
            sqlStr += "v_typ INT,";
            sqlStr += "v_typbez VARCHAR(100),";
            sqlStr += "v_p_satz DECIMAL(22,2),";
            sqlStr += "v_p_net DECIMAL(22,2),";
            sqlStr += "v_p_ust DECIMAL(22,2),";
            sqlStr += "v_p_bru DECIMAL(22,2),";
            sqlStr += "v_bemerk VARCHAR(100),";

            sqlStr += "abw1 VARCHAR(100),";
            sqlStr += "abw2 VARCHAR(100),";
            sqlStr += "abw3 VARCHAR(100),";
            sqlStr += "abw4 VARCHAR(100),";
            sqlStr += "abw5 VARCHAR(100),";
            sqlStr += "abw6 VARCHAR(100),";
            sqlStr += "abw7 VARCHAR(100),";

            sqlStr += "txt_bez VARCHAR(100),";
            // txt1 and txt2 allow 2000 characters, the longest text columns here; f_1 to f_4 allow
            // 250 and the rest 100.
            sqlStr += "txt1 VARCHAR(2000),";
            sqlStr += "txt2 VARCHAR(2000),";

            sqlStr += "zus_1 VARCHAR(100),";
            sqlStr += "zus_2 VARCHAR(100),";
            sqlStr += "zus_3 VARCHAR(100),";
            sqlStr += "zus_4 VARCHAR(100),";
            sqlStr += "zus_5 VARCHAR(100),";
            sqlStr += "zus_6 VARCHAR(100),";
            sqlStr += "zus_7 VARCHAR(100),";
            sqlStr += "zus_8 VARCHAR(100),";
            sqlStr += "zus_vert VARCHAR(100),";
            sqlStr += "zus_mitgl VARCHAR(100),";
            sqlStr += "zus_tarif VARCHAR(100),";
            sqlStr += "zus_bweg VARCHAR(100),";

            sqlStr += "konto_id INT,";
            sqlStr += "konto_nr VARCHAR(100),";
            sqlStr += "konto_bez VARCHAR(100),";
            
            sqlStr += "leist_ab DATE,";
            sqlStr += "leist_bis DATE,";
            sqlStr += "verwz VARCHAR(100),";
            sqlStr += "zahlm VARCHAR(100),";

            sqlStr += "html_bez VARCHAR(100),";
            sqlStr += "logo_name VARCHAR(100),";
            sqlStr += "logo_pfad VARCHAR(100),";
            
            sqlStr += "a_bez VARCHAR(100),";
            sqlStr += "a_brief VARCHAR(100),";
            sqlStr += "a_z1 VARCHAR(100),";
            sqlStr += "a_z2 VARCHAR(100),";
            sqlStr += "a_z3 VARCHAR(100),";
            sqlStr += "a_z4 VARCHAR(100),";
            sqlStr += "a_z5 VARCHAR(100),";
            sqlStr += "a_z6 VARCHAR(100),";
            sqlStr += "a_z7 VARCHAR(100),";
            sqlStr += "a_z8 VARCHAR(100),";
            sqlStr += "a_z9 VARCHAR(100),";
            sqlStr += "a_z10 VARCHAR(100),";
            
            sqlStr += "f_bez VARCHAR(100),";
            sqlStr += "f_anz INT,";
            sqlStr += "f_1 VARCHAR(250),";
            sqlStr += "f_2 VARCHAR(250),";
            sqlStr += "f_3 VARCHAR(250),";
            sqlStr += "f_4 VARCHAR(250),";

            sqlStr += "bank_bez VARCHAR(100),";
            sqlStr += "bank_1 VARCHAR(100),";
            sqlStr += "bank_2 VARCHAR(100),";
            sqlStr += "bank_3 VARCHAR(100),";
            sqlStr += "bank_4 VARCHAR(100),";

            // This is the last column, so it has no trailing comma before the closing parenthesis;
            // any column added after it must add that comma here.
            sqlStr += "mail_bez VARCHAR(100)";
            
        sqlStr += ")";
        
        executeSql(conn, sqlStr);
        
        createIndexes(conn);
        afterCreate(conn);
        
    }
    
    private static void createIndexes(Connection conn) throws SQLException
    {
        // In the main database the named indexes IND_dokument_objnummer and IND_dokument_datum are
        // created. Otherwise ALTER TABLE on the prefixed name adds unnamed ones. The objnummer
        // index comes first in both branches, so a failure there skips the datum index.
        if (AppState.getInstance().isMainDb()){
            executeSql(conn, "CREATE INDEX IND_"+tableName+"_objnummer ON "+tableName+"(objnummer)");
            executeSql(conn, "CREATE INDEX IND_"+tableName+"_datum ON "+tableName+"(datum)");
        }
        else{
            executeSql(conn, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (objnummer)");
            executeSql(conn, "ALTER TABLE "+AppState.getInstance().getTablePrefix()+tableName+" ADD INDEX (datum)");
        }
    }
    
    private static void afterCreate(Connection conn)
    {
    }
    
    /**
     * The statement is closed in finally even when executeUpdate throws; the SQLException is not
     * caught here and reaches the caller.
     */
    private static void executeSql(Connection conn, String sqlStr) throws SQLException
    {
        Statement stmt = conn.createStatement();
        try{
            stmt.executeUpdate(sqlStr);
        }
        finally{
            stmt.close();
        }
    }
    
}
