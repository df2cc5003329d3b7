/*
 * Creates the prefixed bibl_item_person table with the columns ItemPersonDao writes, namely objid,
 * bibl_item_id, person_id, person_nr, person_name and rolle, and then indexes bibl_item_id. When
 * isMainDb is true, a named CREATE INDEX is issued; otherwise an ALTER TABLE ADD INDEX is issued
 * on the prefixed name. Both index statements need the table, so they run after the create.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class ItemPersonSchema {

    protected static String tableName = "bibl_item_person";

    public static void createTable(Connection con) throws SQLException{
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName
                + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",bibl_item_id INT"
                + ",person_id INT"
                + ",person_nr VARCHAR(100)"
                + ",person_name VARCHAR(100)"
                + ",rolle VARCHAR(100)"
                + ")";
        executeSql(con, sql);
        createIndexes(con);
        seedData(con);
    }

    private static void createIndexes(Connection con) throws SQLException{
       if(AppState.getInstance().isMainDb()) {
           // Example index name on this path: IND_bibl_item_person_bibl_item_id.
           String sql= "CREATE INDEX IND_" + tableName + "_bibl_item_id ON " + tableName + "(bibl_item_id)";
           executeSql(con, sql);
      }else{
    	   String sql= "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (bibl_item_id)" ;
    	   executeSql(con, sql);
      }
    }

    private static void seedData(Connection con){}

    /**
     * The statement is closed in finally whether or not the update throws.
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
