/*
 * Maps CoverType objects between database rows and table text using two columns. Display uses "id"
 * and "bez", and loading uses "objid" and "bez". formatValue concatenates a getter result into a
 * string, and setColumnValue writes one column of the current ResultSet row per call.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.CoverType;
import obviza.app.core.table.ColumnSpec;

public class CategoryRowMapper3 implements ValueFormatter {

	private AppState logger;
	
	public CategoryRowMapper3(AppState logger) {
		this.logger = logger;
	}

	@Override
	public String formatValue(Object o, ColumnSpec col) {
		
		if (col.getName().equals("id")) {
			return ""+((CoverType) o).getId();
		} else if (col.getName().equals("bez")) {
			return ""+((CoverType) o).getDescription();
		} else {
			// Any other name goes to logger.exitWithError; the empty string is returned only if
			// that call comes back.
			logger.exitWithError("Implementierung fehlt! Spalte: "+col.getName());
			return "";
		}
	}

	@Override
	public String formatValue(Object o, String spaltenBez) {
		
		if (spaltenBez.equals("id")) {
			return ""+((CoverType) o).getId();
		} else if (spaltenBez.equals("bez")) {
			return ""+((CoverType) o).getDescription();
		} else {
			logger.exitWithError("Implementierung fehlt! spaltenBez: "+spaltenBez);
			return "";
		}
	}
	
	public static void setColumnValue(CoverType dickung, String bezeichnung, ResultSet rs) throws SQLException {
		
		if (bezeichnung.equals("objid")) {
			// getInt turns SQL NULL into 0, and getString below keeps it as null.
			dickung.setId(rs.getInt("objid"));
		} else if (bezeichnung.equals("bez")) {
			dickung.setDescription(rs.getString("bez"));
		} else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: "+bezeichnung);
		}
	}
	
}
