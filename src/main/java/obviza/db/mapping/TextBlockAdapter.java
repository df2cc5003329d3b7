/*
 * Maps invoice text blocks, each holding a name, two text fields and a default flag, between
 * result rows and table text. The static assignColumn is called once per column name to copy one
 * column from the current ResultSet row into an InvoiceTextBlock. The two formatValue overloads
 * turn a field back into text by concatenation. Unknown names go to an error handler.
 */
package obviza.db.mapping;

import java.sql.ResultSet;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.InvoiceTextBlock;

public class TextBlockAdapter implements ValueFormatter {

	private AppState reporter;

	public TextBlockAdapter(AppState r) {
		reporter = r;
	}

	@Override
	public String formatValue(Object o, ColumnSpec c) {
		if (c.getName().equals("id")) {
			return (((InvoiceTextBlock) o).getIndex() + "");
		} else if (c.getName().equals("bez")) {
			return (((InvoiceTextBlock) o).getName() + "");
		} else if (c.getName().equals("txt1")) {
			// A NULL txt1 or txt2 column is stored as null by getString and therefore displays as
			// "null", not as an empty cell.
			return (((InvoiceTextBlock) o).getText1() + "");
		} else if (c.getName().equals("txt2")) {
			return (((InvoiceTextBlock) o).getText2() + "");
		} else if (c.getName().equals("def")) {
			// The flag comes from getBoolean in assignColumn, so a NULL column shows as "false".
			return (((InvoiceTextBlock) o).getStandard() + "");
		}

		else {
			reporter.exitWithError("Implementierung fehlt! Spalte: " + c.getName());
			return "";
		}
	}

	/**
	 * Must list the same keys and getters as the ColumnSpec overload above.
	 */
	@Override
	public String formatValue(Object o, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return (((InvoiceTextBlock) o).getIndex() + "");
		} else if (spaltenBez.equals("bez")) {
			return (((InvoiceTextBlock) o).getName() + "");
		} else if (spaltenBez.equals("txt1")) {
			return (((InvoiceTextBlock) o).getText1() + "");
		} else if (spaltenBez.equals("txt2")) {
			return (((InvoiceTextBlock) o).getText2() + "");
		} else if (spaltenBez.equals("def")) {
			return (((InvoiceTextBlock) o).getStandard() + "");
		}

		else {
			reporter.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
			return "";
		}
	}

	public static void assignColumn(InvoiceTextBlock e, String spaltenBez, ResultSet rs) throws java.sql.SQLException {

		if (spaltenBez.equals("objid")) {
			e.setIndex(rs.getInt("objid"));
		} else if (spaltenBez.equals("bez")) {
			e.setName(rs.getString("bez"));
		} else if (spaltenBez.equals("txt1")) {
			e.setText1(rs.getString("txt1"));
		} else if (spaltenBez.equals("txt2")) {
			e.setText2(rs.getString("txt2"));
		} else if (spaltenBez.equals("def")) {
			// getBoolean yields false for SQL NULL, with no wasNull check.
			e.setStandard(rs.getBoolean("def"));
		}

		else {
			// Unknown names go to the static exitOnError because this static method has no
			// reporter.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
		}
	}

}
