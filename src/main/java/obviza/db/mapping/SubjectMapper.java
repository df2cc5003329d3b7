/*
 * Maps Building records (id, building name ebene1, default flag def) to strings in both
 * formatValue overloads, and fills them from a JDBC row in bindRow, where the identifier comes
 * from "objid". Any other name goes to an AppState error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.Building;

public class SubjectMapper implements ValueFormatter {

	private AppState log = null;


	public SubjectMapper(AppState log) {
		this.log = log;
	}


	/**
	 * The cast is unchecked. The flag comes out as "true" or "false", and a null building name as
	 * "null".
	 */
	@Override
	public String formatValue(Object obj, ColumnSpec column) {
		if (column.getName().equals("id")) {
			return "" + ((Building) obj).getId();
		}
		else
		if (column.getName().equals("ebene1")) {
			return "" + ((Building) obj).getBuilding();
		}
		else
		if (column.getName().equals("def")) {
			return "" + ((Building) obj).isDefault();
		}
		else {
			log.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
		}
		return "";
	}

	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return "" + ((Building) obj).getId();
		}
		else
		if (spaltenBez.equals("ebene1")) {
			return "" + ((Building) obj).getBuilding();
		}
		else
		if (spaltenBez.equals("def")) {
			return "" + ((Building) obj).isDefault();
		}
		else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		}
		return "";
	}


	/**
	 * Per JDBC, a NULL def becomes false through getBoolean, and a NULL objid becomes 0.
	 */
	public static void bindRow(Building row, String colBezeichnung, ResultSet rsSelect) throws SQLException {
		if (colBezeichnung.equals("objid")) {
			row.setId(rsSelect.getInt("objid"));
		}
		else
		if (colBezeichnung.equals("ebene1")) {
			row.setBuilding(rsSelect.getString("ebene1"));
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
