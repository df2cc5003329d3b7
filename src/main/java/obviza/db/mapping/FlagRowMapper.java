/*
 * Maps DictType objects between database rows and table text for the id (loaded from "objid"), bez
 * and def columns. formatValue concatenates a getter result into a string, so the def flag shows
 * as "true" or "false". setColumnValue fills one field per call from the current ResultSet row.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.DictType;
import obviza.app.core.table.ColumnSpec;

public class FlagRowMapper implements ValueFormatter {

	private AppState logger;
	
	public FlagRowMapper(AppState logger) {
		this.logger = logger;
	}

	@Override
	public String formatValue(Object o, ColumnSpec col) {
		
		if (col.getName().equals("id")) {
			return ""+((DictType) o).getId();
		} else if (col.getName().equals("bez")) {
			return ""+((DictType) o).getDescription();
		} else if (col.getName().equals("def")) {
			return ""+((DictType) o).isDefault();
		} else {
			logger.exitWithError("Implementierung fehlt! Spalte: "+col.getName());
			return "";
		}
	}

	@Override
	public String formatValue(Object o, String spaltenBez) {
		
		if (spaltenBez.equals("id")) {
			return ""+((DictType) o).getId();
		} else if (spaltenBez.equals("bez")) {
			return ""+((DictType) o).getDescription();
		} else if (spaltenBez.equals("def")) {
			return ""+((DictType) o).isDefault();
		} else {
			logger.exitWithError("Implementierung fehlt! spaltenBez: "+spaltenBez);
			return "";
		}
	}
	
	public static void setColumnValue(DictType flag, String bezeichnung, ResultSet rs) throws SQLException {

		if (bezeichnung.equals("objid")) {
			flag.setId(rs.getInt("objid"));
		} else if (bezeichnung.equals("bez")) {
			flag.setDescription(rs.getString("bez"));
		} else if (bezeichnung.equals("def")) {
			// getBoolean returns false for SQL NULL, so a NULL def loads as not default.
			flag.setDefault(rs.getBoolean("def"));
		} else {
			// Unknown names go to the static AppState.exitOnError and leave flag unchanged.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: "+bezeichnung);
		}
	}
	
}
