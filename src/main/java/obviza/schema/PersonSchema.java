/*
 * Creates the prefixed bibl_person table with objid, two timestamps, objnummer, name1 and a
 * 500-character bemerkung, then indexes objnummer. The index statement depends on isMainDb: a
 * named CREATE INDEX on one path, an unnamed ALTER TABLE ADD INDEX on the other. The index step
 * runs only after the table exists.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class PersonSchema {

    protected static String tableName = "bibl_person";

    public static void createTable(Connection con) throws SQLException{
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName
                + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",createdt TIMESTAMP null default current_timestamp"
                + ",updatedt TIMESTAMP null default current_timestamp"
                + ",objnummer VARCHAR(100)"
                + ",name1 VARCHAR(100)"
                + ",bemerkung VARCHAR(500)"
                + ")";
        executeSql(con, sql);
        createIndexes(con);
        seedData(con);
    }

    private static void createIndexes(Connection con) throws SQLException{
       if(AppState.getInstance().isMainDb()) {
           // Example index name on this path: IND_bibl_person_objnummer.
           String sql= "CREATE INDEX IND_" + tableName + "_objnummer ON " + tableName + "(objnummer)";
           executeSql(con, sql);
      }else{
    	   String sql= "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (objnummer)" ;
    	   executeSql(con, sql);
      }
    }

    private static void seedData(Connection con){}

    /**
     * The statement is closed in finally even when the update throws.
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
