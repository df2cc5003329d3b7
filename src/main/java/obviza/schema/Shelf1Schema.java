/*
 * Creates the prefixed bibl_regal1 table with an auto-increment objid, one ebene1 text column and
 * a TINYINT(1) def column, then calls createIndexes and seedData, neither of which issues a
 * statement.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class Shelf1Schema {

    protected static String tableName = "bibl_regal1";

    public static void createTable(Connection con) throws SQLException{
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName
                + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",ebene1 VARCHAR(100)"
                + ",def TINYINT(1)"
                + ")";

        // Closed in finally, so a failing create releases the statement before the exception
        // leaves createTable.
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
