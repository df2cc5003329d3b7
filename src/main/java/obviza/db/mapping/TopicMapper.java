/*
 * Maps Room records (id, building ebene1, room ebene2, default flag def) to strings in both
 * formatValue overloads, and fills them from a JDBC row in bindRow, where the identifier is read
 * from "objid" rather than "id". Unknown names go to an AppState error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.Room;

public class TopicMapper implements ValueFormatter {

	private AppState log = null;


	public TopicMapper(AppState log) {
		this.log = log;
	}


	/**
	 * If exitWithError returns for an unknown name, the method yields the empty string.
	 */
	@Override
	public String formatValue(Object obj, ColumnSpec column) {
		if (column.getName().equals("id")) {
			return "" + ((Room) obj).getId();
		}
		else
		if (column.getName().equals("ebene1")) {
			return "" + ((Room) obj).getBuilding();
		}
		else
		if (column.getName().equals("ebene2")) {
			return "" + ((Room) obj).getRoom();
		}
		else
		if (column.getName().equals("def")) {
			return "" + ((Room) obj).isDefault();
		}
		else {
			log.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
		}
		return "";
	}

	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return "" + ((Room) obj).getId();
		}
		else
		if (spaltenBez.equals("ebene1")) {
			return "" + ((Room) obj).getBuilding();
		}
		else
		if (spaltenBez.equals("ebene2")) {
			return "" + ((Room) obj).getRoom();
		}
		else
		if (spaltenBez.equals("def")) {
			return "" + ((Room) obj).isDefault();
		}
		else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		}
		return "";
	}


	/**
	 * Called with one column name at a time for the current row. Per JDBC, a NULL def reads as
	 * false.
	 */
	public static void bindRow(Room row, String colBezeichnung, ResultSet rsSelect) throws SQLException {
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
		if (colBezeichnung.equals("def")) {
			row.setDefault(rsSelect.getBoolean("def"));
		}
		else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colBezeichnung);
		}
	}


}
