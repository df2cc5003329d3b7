/*
 * Maps LegalForm objects, which carry only an index and a name, between result rows and table
 * text. assignColumn fills one field per call from the current ResultSet row. The formatValue
 * overloads read the same two fields back as text. Any other name goes to an error handler.
 */
package obviza.db.mapping;

import java.sql.ResultSet;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.LegalForm;

public class NamedRowAdapter implements ValueFormatter {

	private AppState reporter;

	public NamedRowAdapter(AppState r) {
		reporter = r;
	}

	@Override
	public String formatValue(Object o, ColumnSpec c) {
		// A null field is shown as "null" because the value is concatenated with an empty string.
		if (c.getName().equals("id")) {
			return (((LegalForm) o).getIndex() + "");
		} else if (c.getName().equals("bez")) {
			return (((LegalForm) o).getName() + "");
		}

		else {
			reporter.exitWithError("Implementierung fehlt! Spalte: " + c.getName());
			return "";
		}
	}

	@Override
	public String formatValue(Object o, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return (((LegalForm) o).getIndex() + "");
		} else if (spaltenBez.equals("bez")) {
			return (((LegalForm) o).getName() + "");
		}

		else {
			reporter.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
			return "";
		}
	}

	public static void assignColumn(LegalForm e, String spaltenBez, ResultSet rs) throws java.sql.SQLException {

		// Read key "objid" corresponds to display key "id"; a NULL objid becomes index 0 through
		// getInt.
		if (spaltenBez.equals("objid")) {
			e.setIndex(rs.getInt("objid"));
		} else if (spaltenBez.equals("bez")) {
			e.setName(rs.getString("bez"));
		}

		else {
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
		}
	}

}
