/*
 * Turns ShelfCount records into display strings and fills them from JDBC result rows, with one
 * if-else branch per column name, where the first matching name wins. The two formatValue
 * overloads read the same six properties: one takes the name from a ColumnSpec, the other takes a
 * plain name. bindRow copies one named column of the current result row into the matching setter.
 * An unknown name goes to an AppState error exit in all three methods.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.ShelfCount;

public class CategoryMapper implements ValueFormatter {

	private AppState log = null;


	public CategoryMapper(AppState log) {
		this.log = log;
	}


	/**
	 * Casts obj to ShelfCount without a check, so any other type throws ClassCastException. Each
	 * value goes through string concatenation, so a null property yields the text "null".
	 */
	@Override
	public String formatValue(Object obj, ColumnSpec column) {
		if (column.getName().equals("id")) {
			return "" + ((ShelfCount) obj).getId();
		}
		else
		if (column.getName().equals("ebene1")) {
			return "" + ((ShelfCount) obj).getBuilding();
		}
		else
		if (column.getName().equals("ebene2")) {
			return "" + ((ShelfCount) obj).getRoom();
		}
		else
		if (column.getName().equals("ebene3")) {
			return "" + ((ShelfCount) obj).getCabinet();
		}
		else
		if (column.getName().equals("ebene4")) {
			return "" + ((ShelfCount) obj).getShelf();
		}
		else
		if (column.getName().equals("ct")) {
			return "" + ((ShelfCount) obj).getCount();
		}
		else {
			// If exitWithError returns, control falls through to the empty string below.
			log.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
		}
		return "";
	}

	/**
	 * Holds the same name-to-property mapping as the ColumnSpec overload, so a column added to one
	 * must be added to the other for both to agree.
	 */
	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return "" + ((ShelfCount) obj).getId();
		}
		else
		if (spaltenBez.equals("ebene1")) {
			return "" + ((ShelfCount) obj).getBuilding();
		}
		else
		if (spaltenBez.equals("ebene2")) {
			return "" + ((ShelfCount) obj).getRoom();
		}
		else
		if (spaltenBez.equals("ebene3")) {
			return "" + ((ShelfCount) obj).getCabinet();
		}
		else
		if (spaltenBez.equals("ebene4")) {
			return "" + ((ShelfCount) obj).getShelf();
		}
		else
		if (spaltenBez.equals("ct")) {
			return "" + ((ShelfCount) obj).getCount();
		}
		else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		}
		return "";
	}


	/**
	 * Called with one column name at a time for the row rsSelect is on. The identifier is keyed
	 * "objid" here but "id" in formatValue. Per JDBC, getInt turns SQL NULL in objid or ct into 0,
	 * and getString leaves null.
	 */
	public static void bindRow(ShelfCount row, String colBezeichnung, ResultSet rsSelect) throws SQLException {
		if (colBezeichnung.equals("objid")) {
			row.setId(rsSelect.getInt("objid"));
		}
		else
		if (colBezeichnung.equals("ebene1")) {
			row.setBuilding(rsSelect.getString("ebene1"));
		}
		else
		if (colBezeichnung.equals("ebene2")) {
			row.setRoom(rsSelect.getString("ebene2"));
		}
		else
		if (colBezeichnung.equals("ebene3")) {
			row.setCabinet(rsSelect.getString("ebene3"));
		}
		else
		if (colBezeichnung.equals("ebene4")) {
			row.setShelf(rsSelect.getString("ebene4"));
		}
		else
		if (colBezeichnung.equals("ct")) {
			row.setCount(rsSelect.getInt("ct"));
		}
		else {
			// Static, so it cannot use the log field and reports through AppState.exitOnError.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colBezeichnung);
		}
	}


}
