/*
 * Creates the prefixed dict_anrede table with an auto-increment objid and a bez text column, runs
 * createIndexes, then inserts two rows whose bez values are the translations of the keys herr and
 * frau. The create statement has no existence check, so a second call fails before any row is
 * added. The inserts depend on the table created just before them.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

public class AnredeSchema {

    /**
     * Base name only; AppState's prefix is added in each statement.
     */
    protected static String tableName = "dict_anrede";

    public static void createTable(Connection con) throws SQLException{
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName
                + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",bez VARCHAR(100)"
                + ")";
        executeSql(con, sql);
        createIndexes(con);
        seedData(con);
    }

    private static void createIndexes(Connection con){
        if(AppState.getInstance().isMainDb()) {
        }else{
        }
    }

    private static void seedData(Connection con) throws SQLException{
        // Single quotes in the translation are doubled so the text stays one SQL string literal;
        // for example, O'X is written as 'O''X'.
        String sql = "insert into " + AppState.getInstance().getTablePrefix() + tableName + "(bez) values(" + "'" + Messages.translate("herr").replace("'", "''") + "')";
        executeSql(con, sql);
        sql = "insert into " + AppState.getInstance().getTablePrefix() + tableName + "(bez) values(" + "'" + Messages.translate("frau").replace("'", "''") + "')";
        executeSql(con, sql);
    }

    /**
     * Closes the statement in finally, whether the update succeeds or throws.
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
