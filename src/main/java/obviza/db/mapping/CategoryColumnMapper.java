/*
 * Turns shipping-remark objects into table text and fills them from database rows, using the keys
 * objid or id, ben and def. The formatters return a getter's text for a column key; the static
 * setColumnValue copies one ResultSet column into the matching setter.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.ShippingRemark;
import obviza.app.core.table.ColumnSpec;

public class CategoryColumnMapper implements ValueFormatter {
	/**
	 * Used only to report unknown keys from the two formatters.
	 */
	private AppState log;
	
	public CategoryColumnMapper(AppState app) {
		log = app;
	}

	/**
	 * The object must be a ShippingRemark or the cast throws; the description key here is "ben",
	 * not "bez".
	 */
	@Override
	public String formatValue(Object obj, ColumnSpec spalte) {
		if(spalte.getName().equals("id")) {
			return "" + ((ShippingRemark)obj).getId();
			
		} else if(spalte.getName().equals("ben")) {
			return "" + ((ShippingRemark)obj).getDescription();
			
		} else if(spalte.getName().equals("def")) {
			return "" + ((ShippingRemark)obj).isDefault();
			
		} else {
			log.exitWithError("Implementierung fehlt! Spalte: " + spalte.getName());
			return "";
		}
	}
	
	/**
	 * Mirrors the ColumnSpec overload key for key; both chains must change together.
	 */
	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if(spaltenBez.equals("id")) {
			return "" + ((ShippingRemark)obj).getId();
			
		} else if(spaltenBez.equals("ben")) {
			return "" + ((ShippingRemark)obj).getDescription();
			
		} else if(spaltenBez.equals("def")) {
			return "" + ((ShippingRemark)obj).isDefault();
			
		} else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
			return "";
		}
	}

	/**
	 * Reads one column of the current row; NULL objid becomes 0 through getInt.
	 */
	public static void setColumnValue(ShippingRemark category, String columnName, ResultSet rs)
			throws SQLException {
		if(columnName.equals("objid")) {
			category.setId(rs.getInt("objid"));
		
		} else if(columnName.equals("ben")) {
			category.setDescription(rs.getString("ben"));
			
		} else if(columnName.equals("def")) {
			// getBoolean maps SQL NULL to false.
			category.setDefault(rs.getBoolean("def"));
			
		} else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
		}
	}

}
