/*
 * Maps FilmStudio objects between database rows and table text. Both formatValue overloads return
 * the id or description for "id" or "bez", and the static setColumnValue reads "objid" or "bez"
 * from the current ResultSet row. Any other name goes to an error call.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.FilmStudio;
import obviza.app.core.table.ColumnSpec;

public class SubCategoryRowMapper implements ValueFormatter {

	private AppState logger;
	
	public SubCategoryRowMapper(AppState logger) {
		this.logger = logger;
	}

	@Override
	public String formatValue(Object o, ColumnSpec col) {
		
		if (col.getName().equals("id")) {
			// The cast requires a FilmStudio; any other object makes it throw ClassCastException.
			return ""+((FilmStudio) o).getId();
		} else if (col.getName().equals("bez")) {
			return ""+((FilmStudio) o).getDescription();
		} else {
			logger.exitWithError("Implementierung fehlt! Spalte: "+col.getName());
			return "";
		}
	}

	@Override
	public String formatValue(Object o, String spaltenBez) {
		
		if (spaltenBez.equals("id")) {
			return ""+((FilmStudio) o).getId();
		} else if (spaltenBez.equals("bez")) {
			return ""+((FilmStudio) o).getDescription();
		} else {
			logger.exitWithError("Implementierung fehlt! spaltenBez: "+spaltenBez);
			return "";
		}
	}
	
	public static void setColumnValue(FilmStudio rating, String bezeichnung, ResultSet rs) throws SQLException {
		
		if (bezeichnung.equals("objid")) {
			rating.setId(rs.getInt("objid"));
		} else if (bezeichnung.equals("bez")) {
			rating.setDescription(rs.getString("bez"));
		} else {
			// Without an instance there is no logger, so unknown names go to the static
			// AppState.exitOnError and rating is left unchanged.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: "+bezeichnung);
		}
	}
	
}
