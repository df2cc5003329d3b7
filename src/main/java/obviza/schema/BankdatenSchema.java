/*
 * Creates the prefixed dict_bankdaten table: an auto-increment objid, the five VARCHAR(100)
 * columns bez, inh, iban, bic and bankname, and a TINYINT(1) def column. The createIndexes and
 * seedData that follow issue no statements.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class BankdatenSchema {

    protected static String tableName = "dict_bankdaten";

    public static void createTable(Connection con) throws SQLException{
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName
                + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",bez VARCHAR(100)"
                + ",inh VARCHAR(100)"
                + ",iban VARCHAR(100)"
                + ",bic VARCHAR(100)"
                + ",bankname VARCHAR(100)"
                + ",def TINYINT(1)"
                + ")";

        // Closed in finally, so the statement is released even when the create fails and
        // createIndexes is never reached.
        Statement stmt = con.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
        createIndexes(con);
        seedData(con);
    }

    private static void createIndexes(Connection con){
        if(AppState.getInstance().isMainDb()) {
        }else{
        }
    }

    private static void seedData(Connection con){}
}
