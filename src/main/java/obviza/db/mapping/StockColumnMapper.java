/*
 * Turns co-payment-limit objects into table text and fills them from database rows. Besides id,
 * bez and def it handles a count (anz) plus a unit id (einheit) and unit name (einheit_bez). The
 * formatters return a getter's text for a column key; the static setColumnValue copies one
 * ResultSet column into the matching setter.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.CoPaymentLimit;
import obviza.app.core.table.ColumnSpec;

public class StockColumnMapper implements ValueFormatter {
	/**
	 * Used only to report unknown keys from the two formatters.
	 */
	private AppState log;

	public StockColumnMapper(AppState app) {
		log = app;
	}

	/**
	 * The object must be a CoPaymentLimit or the cast throws; every value, including the count, is
	 * plain concatenated text with no number formatting.
	 */
	@Override
	public String formatValue(Object obj, ColumnSpec spalte) {
		if(spalte.getName().equals("id")) {
			return "" + ((CoPaymentLimit)obj).getId();

		} else if(spalte.getName().equals("bez")) {
			return "" + ((CoPaymentLimit)obj).getDescription();

		} else if(spalte.getName().equals("anz")) {
			return "" + ((CoPaymentLimit)obj).getAmount();
			
		} else if(spalte.getName().equals("einheit")) {
			// Unit id and unit name are separate columns and are shown independently, with no
			// check that they belong together.
			return "" + ((CoPaymentLimit)obj).getUnitId();

		} else if(spalte.getName().equals("einheit_bez")) {
			return "" + ((CoPaymentLimit)obj).getUnitName();

		} else if(spalte.getName().equals("def")) {
			return "" + ((CoPaymentLimit)obj).isDefault();
			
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
			return "" + ((CoPaymentLimit)obj).getId();
			
		} else if(spaltenBez.equals("bez")) {
			return "" + ((CoPaymentLimit)obj).getDescription();

		} else if(spaltenBez.equals("anz")) {
			return "" + ((CoPaymentLimit)obj).getAmount();
			
		} else if(spaltenBez.equals("einheit")) {
			return "" + ((CoPaymentLimit)obj).getUnitId();

		} else if(spaltenBez.equals("einheit_bez")) {
			return "" + ((CoPaymentLimit)obj).getUnitName();
			
		} else if(spaltenBez.equals("def")) {
			return "" + ((CoPaymentLimit)obj).isDefault();
			
		} else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
			return "";
		}
	}

	/**
	 * Reads only the named column of the current row, so filling a whole object takes one call per
	 * column.
	 */
	public static void setColumnValue(CoPaymentLimit stock, String columnName, ResultSet rs)
			throws SQLException {
		if(columnName.equals("objid")) {
			stock.setId(rs.getInt("objid"));
		
		} else if(columnName.equals("bez")) {
			stock.setDescription(rs.getString("bez"));
			
		} else if(columnName.equals("anz")) {
			// getInt returns 0 for SQL NULL, so a NULL count or unit id is stored as 0, unlike the
			// money columns of the shipping-method mapper, which are guarded by wasNull.
			stock.setAmount(rs.getInt("anz"));
			
		} else if(columnName.equals("einheit")) {
			stock.setUnitId(rs.getInt("einheit"));

		} else if(columnName.equals("einheit_bez")) {
			stock.setUnitName(rs.getString("einheit_bez"));
			
		} else if(columnName.equals("def")) {
			stock.setDefault(rs.getBoolean("def"));
			
		} else {
			// An unknown name reaches the static error call and sets no field.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
		}
	}

}
