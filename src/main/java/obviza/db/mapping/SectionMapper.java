/*
 * Maps Cabinet records to strings and fills them from JDBC rows. The columns are an id, three
 * levels ebene1 to ebene3 (building, room and cabinet) and a default flag def. Both formatValue
 * overloads share one mapping. bindRow reads one column per call, with the identifier under
 * "objid", and an unknown name goes to an AppState error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.Cabinet;

public class SectionMapper implements ValueFormatter {

	private AppState log = null;


	public SectionMapper(AppState log) {
		this.log = log;
	}


	/**
	 * Concatenating isDefault gives "true" or "false". Other null texts come out as "null".
	 */
	@Override
	public String formatValue(Object obj, ColumnSpec column) {
		if (column.getName().equals("id")) {
			return "" + ((Cabinet) obj).getId();
		}
		else
		if (column.getName().equals("ebene1")) {
			return "" + ((Cabinet) obj).getBuilding();
		}
		else
		if (column.getName().equals("ebene2")) {
			return "" + ((Cabinet) obj).getRoom();
		}
		else
		if (column.getName().equals("ebene3")) {
			return "" + ((Cabinet) obj).getCabinet();
		}
		else
		if (column.getName().equals("def")) {
			return "" + ((Cabinet) obj).isDefault();
		}
		else {
			log.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
		}
		return "";
	}

	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return "" + ((Cabinet) obj).getId();
		}
		else
		if (spaltenBez.equals("ebene1")) {
			return "" + ((Cabinet) obj).getBuilding();
		}
		else
		if (spaltenBez.equals("ebene2")) {
			return "" + ((Cabinet) obj).getRoom();
		}
		else
		if (spaltenBez.equals("ebene3")) {
			return "" + ((Cabinet) obj).getCabinet();
		}
		else
		if (spaltenBez.equals("def")) {
			return "" + ((Cabinet) obj).isDefault();
		}
		else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		}
		return "";
	}


	/**
	 * Per JDBC, getBoolean returns false for a NULL def, so a missing flag reads as not default.
	 * getString leaves a NULL level as null.
	 */
	public static void bindRow(Cabinet row, String colBezeichnung, ResultSet rsSelect) throws SQLException {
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
		if (colBezeichnung.equals("def")) {
			row.setDefault(rsSelect.getBoolean("def"));
		}
		else {
			// Static, so it cannot use the log field and reports through AppState.exitOnError.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colBezeichnung);
		}
	}


}
