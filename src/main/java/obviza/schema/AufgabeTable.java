/*
 * Creates the aufgabe table, whose rows store the creator, assignee, priority, status and customer
 * each as an id plus text columns, and adds indexes on objnummer and kunde_id. createTable runs
 * the DDL, then createIndexes, then the empty insertDefaults. A failing statement stops the
 * sequence with an SQLException.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;

public class AufgabeTable {
    protected static String tableName = "aufgabe";


    public static void createTable(Connection connection) throws SQLException {

        // prio and status each keep an id, a label and a colour (farbe) side by side, and the
        // customer block stores its number, names and mail next to kunde_id. All of these text
        // columns are limited to 100 characters, including bes.
        String sql = "create table " + AppState.getInstance().getTablePrefix() + tableName +
                " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY"
                + ",createdt TIMESTAMP null default current_timestamp"
                + ",updatedt TIMESTAMP null default current_timestamp"
                + ",objnummer VARCHAR(100)"
                + ",createben_id INT"
                + ",createben_bez VARCHAR(100)"
                + ",bearbeiter_id INT"
                + ",bearbeiter_bez VARCHAR(100)"
                + ",betreff VARCHAR(100)"
                + ",kat VARCHAR(100)"
                + ",subkat VARCHAR(100)"
                + ",bes VARCHAR(100)"
                + ",prio_id INT"
                + ",prio_bez VARCHAR(100)"
                + ",prio_farbe VARCHAR(100)"
                + ",status_id INT"
                + ",status_bez VARCHAR(100)"
                + ",status_farbe VARCHAR(100)"
                + ",kunde_id INT"
                + ",kunde_nr VARCHAR(100)"
                + ",kunde_anrede VARCHAR(100)"
                + ",kunde_name1 VARCHAR(100)"
                + ",kunde_name2 VARCHAR(100)"
                + ",kunde_name3 VARCHAR(100)"
                + ",kunde_firmenname VARCHAR(100)"
                + ",kunde_mail1 VARCHAR(100)"
                + ")";


        execute(connection, sql);

        createIndexes(connection);

        insertDefaults(connection);
    }

    private static void createIndexes(Connection connection) throws SQLException {
        // Each branch creates two indexes, one on objnummer and one on kunde_id. In the main
        // database each index is named IND_aufgabe_<column> and refers to tableName alone;
        // elsewhere ALTER TABLE targets the prefixed name.
        if (AppState.getInstance().isMainDb()) {
            execute(connection, "CREATE INDEX IND_" + tableName + "_objnummer ON " + tableName + "(objnummer)");
            execute(connection, "CREATE INDEX IND_" + tableName + "_kunde_id ON " + tableName + "(kunde_id)");
        } else {
            execute(connection, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (objnummer)");
            execute(connection, "ALTER TABLE " + AppState.getInstance().getTablePrefix() + tableName + " ADD INDEX (kunde_id)");
        }
    }

    private static void insertDefaults(Connection connection) {
    }

    private static void execute(Connection connection, String sql) throws SQLException {
        // The statement is closed in finally after either success or failure.
        Statement stmt = connection.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }
}
