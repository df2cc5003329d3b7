/*
 * Creates the prefixed document text dictionary table and fills it with fifteen rows of translated
 * text. createTable runs the create, then the two seeding steps in order; only seedRows writes
 * anything, sending each row through its own statement via execute. Every row takes its name and
 * up to two text blocks from Messages, and only the first row sets the def flag.
 */
package obviza.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

/**
 * Dictionary table schema.
 */
public class DocumentTextTable {

	/**
	 * Joined after the prefix from AppState, so a prefix such as "x_" gives the table
	 * x_dict_dokumententexte.
	 */
	protected static String tableName="dict_dokumententexte";

	public static void createTable(Connection conn) throws SQLException {
		String strsql="create table "+AppState.getInstance().getTablePrefix()+tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,bez VARCHAR(100),txt1 VARCHAR(2000),txt2 VARCHAR(2000),def TINYINT(1))";
		execute(conn, strsql);
		// Rows are inserted only after the create succeeds. A failing create throws before any
		// seeding, and a failing insert stops the remaining ones; this code does not remove rows
		// already written.
		seedIfEnabled(conn);
		seedRows(conn);
	}

	private static void seedIfEnabled(Connection conn) {
		// Returns at once on the main database and otherwise also does nothing, so seeding never
		// depends on this call.
		if (AppState.getInstance().isMainDb()) return;
	}

	/**
	 * Rows go in this order, so on the freshly created table the auto-increment keys follow it,
	 * with the offer row first.
	 */
	private static void seedRows(Connection conn) throws SQLException {
		// Translated text goes between single quotes with its own single quotes doubled.
		// bez must fit in 100 characters, and txt1 and txt2 in 2000 each.
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("angebot_1").replace("'", "''")+"','"+Messages.get("angebot_1_txt_1").replace("'", "''")+"','"+Messages.get("angebot_1_txt_2").replace("'", "''")+"',1)");
		// txt1 reuses the angebot_1_txt_1 message of the row above, so editing that message
		// changes both rows.
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("angebot_2").replace("'", "''")+"','"+Messages.get("angebot_1_txt_1").replace("'", "''")+"','"+Messages.get("angebot_2_txt_2").replace("'", "''")+"',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("auftragsbestaetigung_1").replace("'", "''")+"','"+Messages.get("auftragsbestaetigung_1_txt_1").replace("'", "''")+"','"+Messages.get("auftragsbestaetigung_1_txt_2").replace("'", "''")+"',0)");
		// txt2 here, and in the next row, comes from the angebot_2_txt_2 message, shared with the
		// second offer row.
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("bestellung_1").replace("'", "''")+"','"+Messages.get("bestellung_1_txt_1").replace("'", "''")+"','"+Messages.get("angebot_2_txt_2").replace("'", "''")+"',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("brief_1").replace("'", "''")+"','"+Messages.get("brief_1_txt_1").replace("'", "''")+"','"+Messages.get("angebot_2_txt_2").replace("'", "''")+"',0)");
		// These three rows fill only txt1 and store an empty string, not NULL, in txt2.
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("lastschriftwiderruf").replace("'", "''")+"','"+Messages.get("lastschriftwiderruf_1_txt_1").replace("'", "''")+"','',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("nachlieferung_wegen_mangel").replace("'", "''")+"','"+Messages.get("nachlieferung_wegen_mangel_1_txt_1").replace("'", "''")+"','',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("vertragskuendigung").replace("'", "''")+"','"+Messages.get("vertragskuendigung_1_txt_1").replace("'", "''")+"','',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("erinnerung_1").replace("'", "''")+"','"+Messages.get("erinnerung_1_txt_1").replace("'", "''")+"','"+Messages.get("erinnerung_1_txt_2").replace("'", "''")+"',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("lieferschein_1").replace("'", "''")+"','"+Messages.get("lieferschein_1_txt_1").replace("'", "''")+"','"+Messages.get("lieferschein_1_txt_2").replace("'", "''")+"',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("kuendigung_1").replace("'", "''")+"','"+Messages.get("kuendigung_1_txt_1").replace("'", "''")+"','"+Messages.get("kuendigung_1_txt_2").replace("'", "''")+"',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("kuendigungsbestaetigung_1").replace("'", "''")+"','"+Messages.get("kuendigungsbestaetigung_1_txt_1").replace("'", "''")+"','"+Messages.get("kuendigungsbestaetigung_1_txt_2").replace("'", "''")+"',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("mahnung_1").replace("'", "''")+"','"+Messages.get("mahnung_1_txt_1").replace("'", "''")+"','"+Messages.get("mahnung_1_txt_2").replace("'", "''")+"',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("mahnung_2").replace("'", "''")+"','"+Messages.get("mahnung_2_txt_1").replace("'", "''")+"','"+Messages.get("mahnung_2_txt_2").replace("'", "''")+"',0)");
		// Takes both texts from the mahnung_2 messages, so it differs from the row above only in
		// its bez.
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,txt1,txt2,def) values('"+Messages.get("mahnung_3").replace("'", "''")+"','"+Messages.get("mahnung_2_txt_1").replace("'", "''")+"','"+Messages.get("mahnung_2_txt_2").replace("'", "''")+"',0)");
	}

	/**
	 * Opens a fresh statement per SQL string and closes it in finally, so no statement stays open
	 * when executeUpdate throws; the exception still reaches the caller.
	 */
	private static void execute(Connection conn, String strsql) throws SQLException {
		Statement st = conn.createStatement();
		try {
			st.executeUpdate(strsql);
		} finally {
			st.close();
		}
	}

}
