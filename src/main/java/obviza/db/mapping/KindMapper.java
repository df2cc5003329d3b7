/*
 * Maps ArticleUnit records to strings by column name ("id", "bez") in both formatValue overloads,
 * and fills them from a JDBC row in bindRow, where the identifier comes from "objid". An unknown
 * name goes to an AppState error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.ArticleUnit;

public class KindMapper implements ValueFormatter {

	private AppState log = null;


	public KindMapper(AppState log) {
		this.log = log;
	}


	@Override
	public String formatValue(Object obj, ColumnSpec column) {
		if (column.getName().equals("id")) {
			return "" + ((ArticleUnit) obj).getId();
		}
		else
		if (column.getName().equals("bez")) {
			return "" + ((ArticleUnit) obj).getUnit();
		}
		else {
			log.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
		}
		return "";
	}

	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return "" + ((ArticleUnit) obj).getId();
		}
		else
		if (spaltenBez.equals("bez")) {
			return "" + ((ArticleUnit) obj).getUnit();
		}
		else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		}
		return "";
	}


	/**
	 * Sets one property per call from the current row. A NULL objid becomes 0 through getInt, and
	 * a NULL bez leaves the unit null.
	 */
	public static void bindRow(ArticleUnit row, String colBezeichnung, ResultSet rsSelect) throws SQLException {
		if (colBezeichnung.equals("objid")) {
			row.setId(rsSelect.getInt("objid"));
		}
		else
		if (colBezeichnung.equals("bez")) {
			row.setUnit(rsSelect.getString("bez"));
		}
		else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colBezeichnung);
		}
	}


}
