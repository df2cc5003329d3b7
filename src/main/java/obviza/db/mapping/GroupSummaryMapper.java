/*
 * Maps a vacation balance summary row, holding an id, grouping key, user name, status text and
 * summed amount, to display strings and back from a result set. Both formatters return the same
 * text for each name. populate fills one property per call from the current row, and there are no
 * audit or date columns. Unknown names go to the application error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.VacationBalance;

public class GroupSummaryMapper implements ValueFormatter {
	private AppState appState;
	
	public GroupSummaryMapper(AppState appState) {
		this.appState = appState;		
	}

	@Override
	public String formatValue(Object entity, ColumnSpec columnSpec) {
		
		if ( columnSpec.getName().equals("id") ) return ""+((VacationBalance)entity).getId();			
		if ( columnSpec.getName().equals("gruppierung") )	return ""+((VacationBalance)entity).getGroup();
		if ( columnSpec.getName().equals("benutzer_bez") )	return ""+((VacationBalance)entity).getUserName();
		if ( columnSpec.getName().equals("status_bez") )	return ""+((VacationBalance)entity).getStatusText();
		// The sum uses the Money formatter while the other columns use plain string concatenation.
		if ( columnSpec.getName().equals("summe") )	return (Money.formatDefault(((VacationBalance)entity).getSum()));
			
		// If exitWithError returns, the caller gets an empty string.
		appState.exitWithError("Implementierung fehlt! Spalte: " + columnSpec.getName());
		return "";
	}

	@Override
	public String formatValue(Object entity, String columnName) {
		
		if ( columnName.equals("id") )	return ""+((VacationBalance)entity).getId();
		if ( columnName.equals("gruppierung") )	return ""+((VacationBalance)entity).getGroup();
		if ( columnName.equals("benutzer_bez") )	return ""+((VacationBalance)entity).getUserName();
		if ( columnName.equals("status_bez") )	return ""+((VacationBalance)entity).getStatusText();
		if ( columnName.equals("summe") )	return (Money.formatDefault(((VacationBalance)entity).getSum()));
		
		appState.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
		return "";
	}

	static public void populate(VacationBalance entity, String columnName, ResultSet rs) throws SQLException {	
		
		// The key is loaded from "objid" and displayed under "id".
		if ( columnName.equals("objid") ) { entity.setId(rs.getInt("objid")); return; }
		if ( columnName.equals("gruppierung") ) { entity.setGroup(rs.getString("gruppierung")); return; }
		if ( columnName.equals("benutzer_bez") ) { entity.setUserName(rs.getString("benutzer_bez")); return; }
		if ( columnName.equals("status_bez") ) { entity.setStatusText(rs.getString("status_bez")); return; }
		// Example: a NULL summe makes getFloat return 0.0 and wasNull report true, so setSum is
		// skipped and the sum keeps its earlier value instead of becoming zero.
		if ( columnName.equals("summe") ) { 
			final float wpt = rs.getFloat("summe");
			if ( !rs.wasNull() )	entity.setSum(Money.fromFloat(wpt));
			return;			
		}
		
		AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);			
	}

}
