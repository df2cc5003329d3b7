/*
 * Creates the prefixed dict_rechnungsart table and seeds one row. Each row bundles a name, a def
 * flag, account fields, status fields, payment texts and layout names. createTable sends the DDL,
 * then the index step, then the seed insert through execute. The insert names every column except
 * objid, so adding a column here means extending both the column list and the values list in
 * seedData to keep them aligned.
 */
package obviza.schema;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

public class RechnungsartTable {

	protected static String tableName = "dict_rechnungsart"; 

	public static void createTable(java.sql.Connection con) throws java.sql.SQLException {
		// konto_id is stored next to copies of konto_nr and konto_bez, and rstatus next to
		// rstatus_bez. Each number is paired with its texts in the same row, and no constraint
		// ties these columns to another table.
		String sql = "create table "+ AppState.getInstance().getTablePrefix()+ tableName + " ("
				+"objid  INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
				+"bez VARCHAR(100),"
				+"def TINYINT(1),"

				+"txt_bez VARCHAR(100),"
				+"mail_bez VARCHAR(100),"

				+"konto_id INT,"
				+"konto_nr VARCHAR(20),"
				+"konto_bez VARCHAR(100),"

				+"bes VARCHAR(300),"

				+"rstatus INT,"
				+"rstatus_bez VARCHAR(100),"
				+"rstatus_bez_bis VARCHAR(100),"

				+"zahlm VARCHAR(100),"
				+"bank_bez VARCHAR(100),"
				+"verwz VARCHAR(100),"    

				+"v_status VARCHAR(50),"
				+"v_art VARCHAR(100),"
				+"v_ben VARCHAR(100),"                

				+"zus_bweg VARCHAR(100),"

				+"html_bez VARCHAR(100),"
				+"logo_name VARCHAR(100),"

				+"a_bez VARCHAR(100),"
				+"f_bez VARCHAR(100),"
				+"spalten_cust TINYINT(1)"

				+ ")";

		execute(con, sql);
		createIndex(con);
		seedData(con);
	}

	// ######## INDEX ######################################################################################
	private static void createIndex(java.sql.Connection con) {
		if (AppState.getInstance().isMainDb()) {
		} else {
		}			
	}

	// ######## SEED DATA ######################################################################################
	private static void seedData(java.sql.Connection con) throws java.sql.SQLException {
		// The single seed row gets a translated bez with def 1, konto_id 0, rstatus 1 with the
		// translated text for offen, verwz from the rechnung_&1_vom_&2 message and spalten_cust 0.
		// Every other text column gets an empty string. Each translated value has its single
		// quotes doubled.
		execute(con, "insert into "+AppState.getInstance().getTablePrefix()+tableName+
				"(bez,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus,rstatus_bez,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust) values("+
				"'"+ Messages.get("standard-rechnung").replace("'", "''") + "',1,'','',0,'','','',1,'"+Messages.get("offen").replace("'", "''")+"','','','','"
				+Messages.get("rechnung_&1_vom_&2").replace("'", "''")+"','','','','','','','','',0)");
	}

	/**
	 * Runs one statement and closes it in finally, whether or not executeUpdate throws.
	 */
	private static void execute(java.sql.Connection con, String sql) throws java.sql.SQLException {
		java.sql.Statement stmt = con.createStatement();
		try {
			stmt.executeUpdate(sql);
		} finally {
			stmt.close();
		}
	}	
}
