/*
 * Maps DictStatus objects between a database row and table text. formatValue gives the id or
 * description as a string for "id" or "bez". setColumnValue copies "objid" or "bez" from the
 * current ResultSet row into the object, one column per call.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.DictStatus;
import obviza.app.core.table.ColumnSpec;

public class PriceTypeRowMapper implements ValueFormatter {

	private AppState logger;
	
	public PriceTypeRowMapper(AppState logger) {
		this.logger = logger;
	}

	@Override
	public String formatValue(Object o, ColumnSpec col) {
		
		if (col.getName().equals("id")) {
			return ""+((DictStatus) o).getId();
		} else if (col.getName().equals("bez")) {
			return ""+((DictStatus) o).getDescription();
		} else {
			// Reached for any column other than "id" and "bez", compared case-sensitively; the
			// empty string is returned only if exitWithError comes back.
			logger.exitWithError("Implementierung fehlt! Spalte: "+col.getName());
			return "";
		}
	}

	@Override
	public String formatValue(Object o, String spaltenBez) {
		
		if (spaltenBez.equals("id")) {
			return ""+((DictStatus) o).getId();
		} else if (spaltenBez.equals("bez")) {
			return ""+((DictStatus) o).getDescription();
		} else {
			logger.exitWithError("Implementierung fehlt! spaltenBez: "+spaltenBez);
			return "";
		}
	}
	
	public static void setColumnValue(DictStatus priceType, String bezeichnung, ResultSet rs) throws SQLException {
		
		if (bezeichnung.equals("objid")) {
			priceType.setId(rs.getInt("objid"));
		} else if (bezeichnung.equals("bez")) {
			// getString keeps SQL NULL as null, which formatValue later renders as "null".
			priceType.setDescription(rs.getString("bez"));
		} else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: "+bezeichnung);
		}
	}
	
}
