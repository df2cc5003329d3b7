/*
 * Maps Salutation records (id and text "bez") to strings in both formatValue overloads, and fills
 * them from a JDBC row in bindRow, with the identifier under "objid". Any other name goes to an
 * AppState error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.Salutation;

public class TypeMapper implements ValueFormatter {

	private AppState log = null;


	public TypeMapper(AppState log) {
		this.log = log;
	}


	@Override
	public String formatValue(Object obj, ColumnSpec column) {
		if (column.getName().equals("id")) {
			return "" + ((Salutation) obj).getId();
		}
		else
		if (column.getName().equals("bez")) {
			return "" + ((Salutation) obj).getSalutation();
		}
		else {
			log.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
		}
		return "";
	}

	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return "" + ((Salutation) obj).getId();
		}
		else
		if (spaltenBez.equals("bez")) {
			return "" + ((Salutation) obj).getSalutation();
		}
		else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		}
		return "";
	}


	/**
	 * A NULL objid becomes 0 through getInt, and a NULL bez leaves the salutation null.
	 */
	public static void bindRow(Salutation row, String colBezeichnung, ResultSet rsSelect) throws SQLException {
		if (colBezeichnung.equals("objid")) {
			row.setId(rsSelect.getInt("objid"));
		}
		else
		if (colBezeichnung.equals("bez")) {
			row.setSalutation(rsSelect.getString("bez"));
		}
		else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colBezeichnung);
		}
	}


}
