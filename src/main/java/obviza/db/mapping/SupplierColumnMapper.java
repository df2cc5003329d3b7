/*
 * Turns shipping-status objects into table text and fills them from database rows, keyed by objid
 * or id, bez and def. The formatters return a getter's text for a column key; the static
 * setColumnValue copies one ResultSet column into the matching setter.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.ShippingStatus;
import obviza.app.core.table.ColumnSpec;

public class SupplierColumnMapper implements ValueFormatter {
	/**
	 * Used only to report unknown keys from the two formatters.
	 */
	private AppState log;
	
	public SupplierColumnMapper(AppState app) {
		log = app;
	}

	/**
	 * The object must be a ShippingStatus or the cast throws; the id shown is the one read from
	 * "objid".
	 */
	@Override
	public String formatValue(Object obj, ColumnSpec spalte) {
		if(spalte.getName().equals("id")) {
			return "" + ((ShippingStatus)obj).getId();
			
		} else if(spalte.getName().equals("bez")) {
			return "" + ((ShippingStatus)obj).getDescription();
			
		} else if(spalte.getName().equals("def")) {
			return "" + ((ShippingStatus)obj).isDefault();
			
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
			return "" + ((ShippingStatus)obj).getId();
			
		} else if(spaltenBez.equals("bez")) {
			return "" + ((ShippingStatus)obj).getDescription();
			
		} else if(spaltenBez.equals("def")) {
			return "" + ((ShippingStatus)obj).isDefault();
			
		} else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
			return "";
		}
	}

	/**
	 * Reads only the named column of the current row; other fields are untouched.
	 */
	public static void setColumnValue(ShippingStatus supplier, String columnName, ResultSet rs)
			throws SQLException {
		if(columnName.equals("objid")) {
			supplier.setId(rs.getInt("objid"));
		
		} else if(columnName.equals("bez")) {
			supplier.setDescription(rs.getString("bez"));
			
		} else if(columnName.equals("def")) {
			// getBoolean maps SQL NULL to false, so NULL reads as not default.
			supplier.setDefault(rs.getBoolean("def"));
			
		} else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
		}
	}

}
