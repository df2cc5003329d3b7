/*
 * Maps Shelf records to strings and fills them from JDBC rows. The columns are an id, four
 * location levels ebene1 to ebene4 (building, room, cabinet and shelf) and a default flag def. The
 * two formatValue overloads repeat one mapping keyed by column name. bindRow sets one property per
 * call, with the identifier read from "objid". Unknown names reach an AppState error exit, through
 * the general field in formatValue and statically in bindRow.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.Shelf;

public class SubsectionMapper implements ValueFormatter {

	/**
	 * The AppState whose exitWithError receives unknown column names in both formatValue
	 * overloads.
	 */
	private AppState general = null;


	public SubsectionMapper(AppState general) {
		this.general = general;
	}


	/**
	 * Branches are tried in order and the first equal name wins. Concatenation turns a null level
	 * into "null" and the flag into "true" or "false".
	 */
	@Override
	public String formatValue(Object obj, ColumnSpec column) {
		if (column.getName().equals("id")) {
			return "" + ((Shelf) obj).getId();
		}
		else
		if (column.getName().equals("ebene1")) {
			return "" + ((Shelf) obj).getBuilding();
		}
		else
		if (column.getName().equals("ebene2")) {
			return "" + ((Shelf) obj).getRoom();
		}
		else
		if (column.getName().equals("ebene3")) {
			return "" + ((Shelf) obj).getCabinet();
		}
		else
		if (column.getName().equals("ebene4")) {
			return "" + ((Shelf) obj).getShelf();
		}
		else
		if (column.getName().equals("def")) {
			return "" + ((Shelf) obj).isDefault();
		}
		else {
			general.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
		}
		return "";
	}

	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return "" + ((Shelf) obj).getId();
		}
		else
		if (spaltenBez.equals("ebene1")) {
			return "" + ((Shelf) obj).getBuilding();
		}
		else
		if (spaltenBez.equals("ebene2")) {
			return "" + ((Shelf) obj).getRoom();
		}
		else
		if (spaltenBez.equals("ebene3")) {
			return "" + ((Shelf) obj).getCabinet();
		}
		else
		if (spaltenBez.equals("ebene4")) {
			return "" + ((Shelf) obj).getShelf();
		}
		else
		if (spaltenBez.equals("def")) {
			return "" + ((Shelf) obj).isDefault();
		}
		else {
			general.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		}
		return "";
	}


	/**
	 * Per JDBC, getBoolean turns a NULL def into false and getInt turns a NULL objid into 0, while
	 * NULL levels stay null.
	 */
	public static void bindRow(Shelf row, String colBezeichnung, ResultSet rsSelect) throws SQLException {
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
		if (colBezeichnung.equals("def")) {
			row.setDefault(rsSelect.getBoolean("def"));
		}
		else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colBezeichnung);
		}
	}


}
