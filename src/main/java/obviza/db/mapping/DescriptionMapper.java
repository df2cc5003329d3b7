/*
 * Formats and loads the id, description text and default flag of a vacation dictionary entry. Each
 * of its two formatters and its static populate uses the same three-way name match, and any other
 * name goes to the application error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.VacationDictEntry;

public class DescriptionMapper implements ValueFormatter {
	private AppState appState;
	
	public DescriptionMapper(AppState appState) {
		this.appState = appState;		
	}

	@Override
	public String formatValue(Object entity, ColumnSpec columnSpec) {
		
		// The cast is done per branch, so a non-matching name never touches entity.
		if ( columnSpec.getName().equals("id") )	return ""+((VacationDictEntry)entity).getId();
		if ( columnSpec.getName().equals("bez") )	return ""+((VacationDictEntry)entity).getDescription();
		if ( columnSpec.getName().equals("def") )	return ""+((VacationDictEntry)entity).isDefault();
			
		appState.exitWithError("Implementierung fehlt! Spalte: " + columnSpec.getName());
		return "";
	}

	@Override
	public String formatValue(Object entity, String columnName) {
		
		if ( columnName.equals("id") ) return ""+((VacationDictEntry)entity).getId();
		if ( columnName.equals("bez") )	return ""+((VacationDictEntry)entity).getDescription();
		if ( columnName.equals("def") )	return ""+((VacationDictEntry)entity).isDefault();
		
		appState.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
		return "";
	}

	static public void populate(VacationDictEntry entity, String columnName, ResultSet rs) throws SQLException {	
		
		// The key arrives as "objid" but is formatted under "id", so loading and displaying use
		// different names.
		if ( columnName.equals("objid") ) { entity.setId(rs.getInt("objid")); return; }
		if ( columnName.equals("bez") ) { entity.setDescription(rs.getString("bez")); return; }
		// getBoolean yields false for SQL NULL, so an entry without a value is stored as not
		// default.
		if ( columnName.equals("def") ) { entity.setDefault(rs.getBoolean("def")); return; }
		
		AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);			
	}

}
