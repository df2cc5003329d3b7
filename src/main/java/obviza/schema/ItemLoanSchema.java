/*
 * Creates the prefixed bibl_item_verleih table, then adds an index on bibl_item_id. Besides
 * bibl_item_id, the table holds three DATE columns, a bemerkung text column, k_id and five k_ text
 * columns. How the index is added depends on isMainDb: one path issues CREATE INDEX with a name
 * built from tableName, the other ALTER TABLE with ADD INDEX and no name. The index step must come
 * after the create, because both statements refer to the table.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ItemLoanSchema {

    protected static String tableName = "bibl_item_verleih";

    public static void createTable(Connection con) throws SQLException{
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName
                + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",bibl_item_id INT"
                + ",dat_am DATE"
                + ",dat_bis DATE"
                + ",dat_zur DATE"
                + ",bemerkung VARCHAR(100)"
                + ",k_id INT"
                + ",k_nr VARCHAR(100)"
                + ",k_anrede VARCHAR(100)"
                + ",k_name1 VARCHAR(100)"
                + ",k_name2 VARCHAR(100)"
                + ",k_name3 VARCHAR(100)"
                + ")";

        executeSql(con, sql);
        createIndexes(con);
        seedData(con);
    }

    private static void createIndexes(Connection con) throws SQLException{
       if(AppState.getInstance().isMainDb()) {
           // Example index name on this path: IND_bibl_item_verleih_bibl_item_id.
           String sql= "CREATE INDEX IND_" + tableName + "_bibl_item_id ON " + tableName + "(bibl_item_id)";
           executeSql(con, sql);
      }else{
    	   String sql= "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (bibl_item_id)" ;
    	   executeSql(con, sql);
      }
    }

    private static void seedData(Connection con){}

    /**
     * Closes the statement in finally, so a failing create or index statement does not leave it
     * open.
     */
    private static void executeSql(Connection con, String sql) throws SQLException {
       Statement stmt = con.createStatement();
       try {
           stmt.executeUpdate(sql);
       } finally {
           stmt.close();
       }
    }
}
