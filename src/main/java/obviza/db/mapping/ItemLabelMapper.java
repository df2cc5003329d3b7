/*
 * Converts condition dictionary entries between database rows and display text, handling only the
 * id and the bez description. Both formatValue overloads cast to DictCondition and use
 * concatenation, so a null description shows as "null". The static fillFromResultSet reads the id
 * from "objid" rather than "id", and any other name is reported through AppState.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.DictCondition;
import obviza.app.core.table.ColumnSpec;

/**
 * Formats DictCondition values by column and fills them from a result set.
 */
public class ItemLabelMapper implements ValueFormatter {

	private AppState logger;

	public ItemLabelMapper(AppState logger) {
		this.logger = logger;
	}

	@Override
	public String formatValue(Object object, ColumnSpec spalteSpec) {
		if (spalteSpec.getName().equals("id")) {
			return "" + ((DictCondition) object).getId();
		} else if (spalteSpec.getName().equals("bez")) {
			return "" + ((DictCondition) object).getDescription();
		}

		logger.exitWithError("Implementierung fehlt! Spalte: " + spalteSpec.getName());
		return "";
	}

	@Override
	public String formatValue(Object object, String columnName) {
		if (columnName.equals("id")) {
			return "" + ((DictCondition) object).getId();
		} else if (columnName.equals("bez")) {
			return "" + ((DictCondition) object).getDescription();
		}

		logger.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
		return "";
	}

	public static void fillFromResultSet(DictCondition zustand, String spaltenBez, ResultSet result) throws SQLException {
		if (spaltenBez.equals("objid")) {
			// getInt turns SQL NULL into 0, and there is no wasNull check.
			zustand.setId(result.getInt("objid"));
		} else if (spaltenBez.equals("bez")) {
			zustand.setDescription(result.getString("bez"));
		} else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
		}
	}
}
