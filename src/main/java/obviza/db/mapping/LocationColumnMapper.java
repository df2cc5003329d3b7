/*
 * Turns payment-method objects into table text and fills them from database rows, keyed by objid
 * or id, bez and def. The formatters return a getter's text for a column key; the static
 * setColumnValue copies one ResultSet column into the matching setter.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.PaymentMethod;
import obviza.app.core.table.ColumnSpec;

public class LocationColumnMapper implements ValueFormatter {
	/**
	 * Used only to report unknown keys from the two formatters.
	 */
	private AppState log;

	public LocationColumnMapper(AppState app) {
		log = app;
	}

	/**
	 * The object must be a PaymentMethod or the cast throws; the id shown is the one read from
	 * "objid".
	 */
	@Override
	public String formatValue(Object obj, ColumnSpec spalte) {
		if(spalte.getName().equals("id")) {
			return "" + ((PaymentMethod)obj).getId();
			
		} else if(spalte.getName().equals("bez")) {
			return "" + ((PaymentMethod)obj).getDescription();

		} else if(spalte.getName().equals("def")) {
			return "" + ((PaymentMethod)obj).isDefault();
			
		} else {
			log.exitWithError("Implementierung fehlt! Spalte: " + spalte.getName());
			return "";
		}
	}
	
	/**
	 * Same keys as the ColumnSpec overload; both chains must change together.
	 */
	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if(spaltenBez.equals("id")) {
			return "" + ((PaymentMethod)obj).getId();
			
		} else if(spaltenBez.equals("bez")) {
			return "" + ((PaymentMethod)obj).getDescription();
			
		} else if(spaltenBez.equals("def")) {
			return "" + ((PaymentMethod)obj).isDefault();
			
		} else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
			return "";
		}
	}

	/**
	 * Reads only the named column of the current row; other fields are untouched.
	 */
	public static void setColumnValue(PaymentMethod location, String columnName, ResultSet rs)
			throws SQLException {
		if(columnName.equals("objid")) {
			location.setId(rs.getInt("objid"));
		
		} else if(columnName.equals("bez")) {
			location.setDescription(rs.getString("bez"));
			
		} else if(columnName.equals("def")) {
			// getBoolean maps SQL NULL to false, so NULL reads as not default.
			location.setDefault(rs.getBoolean("def"));
			
		} else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
		}
	}

}
