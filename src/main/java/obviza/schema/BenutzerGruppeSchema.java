/*
 * Creates the prefixed dict_benutzer_gruppe table with an auto-increment objid and a bez column of
 * up to 100 characters.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class BenutzerGruppeSchema {

    protected static String tableName = "dict_benutzer_gruppe";  

    public static void createTable(Connection con) throws SQLException{
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName
                + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",bez VARCHAR(100)"
                + ")";

        // The statement is closed in finally; if the create throws, createIndexes and seedData do
        // not run.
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
