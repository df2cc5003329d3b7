/*
 * Creates the prefixed document type dictionary table and seeds nine rows, one per kind of
 * document. createTable runs the create, then both seeding steps in order; only seedRows writes,
 * sending each insert through execute as a separate statement. Each row fills bez, betreff and
 * txt_bez from Messages and leaves the rest as empty strings or zero.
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
public class DocumentTypeTable {

	/**
	 * Prefixed at run time with AppState's table prefix in both the create and every insert.
	 */
	protected static String tableName="dict_dokumentenart";

	public static void createTable(Connection conn) throws SQLException {
		// Twenty-two data columns follow objid; most are VARCHAR(100), konto_id is an INT, and def
		// and spalten_cust are TINYINT(1) flags.
		String strsql="create table "+AppState.getInstance().getTablePrefix()+tableName + " (objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,bez VARCHAR(100),betreff VARCHAR(100),def TINYINT(1),txt_bez VARCHAR(100),mail_bez VARCHAR(100),konto_id INT,konto_nr VARCHAR(100),konto_bez VARCHAR(100),bes VARCHAR(100),rstatus_bez_bis VARCHAR(100),zahlm VARCHAR(100),bank_bez VARCHAR(100),verwz VARCHAR(100),v_status VARCHAR(100),v_art VARCHAR(100),v_ben VARCHAR(100),zus_bweg VARCHAR(100),html_bez VARCHAR(100),logo_name VARCHAR(100),a_bez VARCHAR(100),f_bez VARCHAR(100),spalten_cust TINYINT(1))";
		execute(conn, strsql);
		// Seeding runs only after the create succeeds; if an insert fails, the rest are skipped
		// and this code leaves the earlier rows in place.
		seedIfEnabled(conn);
		seedRows(conn);
	}

	private static void seedIfEnabled(Connection conn) {
		// Returns early on the main database and does nothing otherwise, so it has no effect on
		// what gets seeded.
		if (AppState.getInstance().isMainDb()) return;
	}

	private static void seedRows(Connection conn) throws SQLException {
		// Each of the 22 listed columns needs one value in the same position. Translated text is
		// placed between single quotes with its own single quotes doubled. Like every
		// text column here, it must also fit in 100 characters.
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,betreff,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust) values('"+Messages.get("angebot_1").replace("'", "''")+"','"+Messages.get("angebot").replace("'", "''")+"',1,'"+Messages.get("angebot_1").replace("'", "''")+"','',0,'','','','','','','','','','','','','','','',0)");
		// txt_bez uses the same message keys the document text table uses for its bez, such as
		// auftragsbestaetigung_1, so the two tables receive matching text for these rows.
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,betreff,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust) values('"+Messages.get("auftragsbestaetigung_1").replace("'", "''")+"','"+Messages.get("auftragsbestaetigung").replace("'", "''")+"',0,'"+Messages.get("auftragsbestaetigung_1").replace("'", "''")+"','',0,'','','','','','','','','','','','','','','',0)");
		// Each following row keeps this pattern with def 0: a numbered key such as bestellung_1
		// for bez and txt_bez, and its base key bestellung for betreff.
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,betreff,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust) values('"+Messages.get("bestellung_1").replace("'", "''")+"','"+Messages.get("bestellung").replace("'", "''")+"',0,'"+Messages.get("bestellung_1").replace("'", "''")+"','',0,'','','','','','','','','','','','','','','',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,betreff,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust) values('"+Messages.get("brief_1").replace("'", "''")+"','"+Messages.get("brief").replace("'", "''")+"',0,'"+Messages.get("brief_1").replace("'", "''")+"','',0,'','','','','','','','','','','','','','','',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,betreff,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust) values('"+Messages.get("erinnerung_1").replace("'", "''")+"','"+Messages.get("erinnerung").replace("'", "''")+"',0,'"+Messages.get("erinnerung_1").replace("'", "''")+"','',0,'','','','','','','','','','','','','','','',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,betreff,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust) values('"+Messages.get("lieferschein_1").replace("'", "''")+"','"+Messages.get("lieferschein").replace("'", "''")+"',0,'"+Messages.get("lieferschein_1").replace("'", "''")+"','',0,'','','','','','','','','','','','','','','',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,betreff,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust) values('"+Messages.get("kuendigung_1").replace("'", "''")+"','"+Messages.get("kuendigung").replace("'", "''")+"',0,'"+Messages.get("kuendigung_1").replace("'", "''")+"','',0,'','','','','','','','','','','','','','','',0)");
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,betreff,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust) values('"+Messages.get("kuendigungsbestaetigung_1").replace("'", "''")+"','"+Messages.get("kuendigungsbestaetigung").replace("'", "''")+"',0,'"+Messages.get("kuendigungsbestaetigung_1").replace("'", "''")+"','',0,'','','','','','','','','','','','','','','',0)");
		// The last row; its key mahnung_1 is also the bez key of the first reminder text row,
		// while the text table's mahnung_2 and mahnung_3 rows get no type row here.
		execute(conn, "insert into "+AppState.getInstance().getTablePrefix()+tableName+"(bez,betreff,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust) values('"+Messages.get("mahnung_1").replace("'", "''")+"','"+Messages.get("mahnung").replace("'", "''")+"',0,'"+Messages.get("mahnung_1").replace("'", "''")+"','',0,'','','','','','','','','','','','','','','',0)");
	}

	/**
	 * One statement per SQL string, closed in finally so it is released even when executeUpdate
	 * throws; the SQLException then propagates to createTable's caller.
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
