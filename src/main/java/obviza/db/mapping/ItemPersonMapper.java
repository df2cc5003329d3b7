/*
 * Converts records that pair an item id with a person id, number, name and role between database
 * rows and display text. The two formatValue overloads accept the same six names and return
 * identical text; they cast to ItemPerson and concatenate, so null strings show as "null", and
 * unknown names go to the held AppState. The static fillFromResultSet copies one column of the
 * current row per call. It reads the id from "objid", although the formatters call it "id".
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.dictionary.ItemPerson;
import obviza.app.core.table.ColumnSpec;

/**
 * Formats ItemPerson values by column and fills them from a result set.
 */
public class ItemPersonMapper implements ValueFormatter {

	/**
	 * Used only to report column names that the formatters do not know.
	 */
	private AppState logger;

	public ItemPersonMapper(AppState logger) {
		this.logger = logger;
	}

	@Override
	public String formatValue(Object object, ColumnSpec columnSpec) {
		if (columnSpec.getName().equals("id")) {
			return "" + ((ItemPerson) object).getId();
		} else if (columnSpec.getName().equals("bibl_item_id")) {
			return "" + ((ItemPerson) object).getItemId();
		} else if (columnSpec.getName().equals("person_id")) {
			return "" + ((ItemPerson) object).getPersonId();
		} else if (columnSpec.getName().equals("person_nr")) {
			return "" + ((ItemPerson) object).getPersonNr();
		} else if (columnSpec.getName().equals("person_name")) {
			return "" + ((ItemPerson) object).getPersonName();
		} else if (columnSpec.getName().equals("rolle")) {
			return "" + ((ItemPerson) object).getRole();
		}

		logger.exitWithError("Implementierung fehlt! Spalte: " + columnSpec.getName());
		return "";
	}

	@Override
	public String formatValue(Object object, String columnName) {
		if (columnName.equals("id")) {
			return "" + ((ItemPerson) object).getId();
		} else if (columnName.equals("bibl_item_id")) {
			return "" + ((ItemPerson) object).getItemId();
		} else if (columnName.equals("person_id")) {
			return "" + ((ItemPerson) object).getPersonId();
		} else if (columnName.equals("person_nr")) {
			return "" + ((ItemPerson) object).getPersonNr();
		} else if (columnName.equals("person_name")) {
			return "" + ((ItemPerson) object).getPersonName();
		} else if (columnName.equals("rolle")) {
			return "" + ((ItemPerson) object).getRole();
		}

		logger.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
		return "";
	}

	public static void fillFromResultSet(ItemPerson itemPerson, String spaltenBez, ResultSet result) throws SQLException {
		if (spaltenBez.equals("objid")) {
			// The three integer ids come from getInt, which gives 0 for SQL NULL with no wasNull
			// check, so a missing item or person id is stored as 0.
			itemPerson.setId(result.getInt("objid"));
		} else if (spaltenBez.equals("bibl_item_id")) {
			itemPerson.setItemId(result.getInt("bibl_item_id"));
		} else if (spaltenBez.equals("person_id")) {
			itemPerson.setPersonId(result.getInt("person_id"));
		} else if (spaltenBez.equals("person_nr")) {
			itemPerson.setPersonNr(result.getString("person_nr"));
		} else if (spaltenBez.equals("person_name")) {
			itemPerson.setPersonName(result.getString("person_name"));
		} else if (spaltenBez.equals("rolle")) {
			itemPerson.setRole(result.getString("rolle"));
		} else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
		}
	}
}
