/*
 * Maps InvoiceTypeColumn objects to and from result rows and table text. assignColumn is called
 * per column name to fill one field from the current ResultSet row, using getInt for the numeric
 * fields and getString for the labels. The two formatValue overloads read the same fields back as
 * text through string concatenation. Names outside the handled set are passed to an error handler
 * in all three methods.
 */
package obviza.db.mapping;

import java.sql.ResultSet;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.InvoiceTypeColumn;

public class InvoiceColumnAdapter implements ValueFormatter {

	private AppState reporter;

	public InvoiceColumnAdapter(AppState r) {
		reporter = r;
	}

	@Override
	public String formatValue(Object o, ColumnSpec c) {
		// Names are matched case-sensitively; a null name or an object of another type throws
		// before any branch runs.
		if (c.getName().equals("id")) {
			return (((InvoiceTypeColumn) o).getIndex() + "");
		} else if (c.getName().equals("rechnungsart_id")) {
			// Each value is turned into text by concatenation, so a null label shows as "null" and
			// a numeric field as its decimal digits.
			return (((InvoiceTypeColumn) o).getInvoiceTypeId() + "");
		} else if (c.getName().equals("pos")) {
			return (((InvoiceTypeColumn) o).getPosition() + "");
		} else if (c.getName().equals("spalte")) {
			return (((InvoiceTypeColumn) o).getColumn() + "");
		} else if (c.getName().equals("spalte_bez")) {
			return (((InvoiceTypeColumn) o).getColumnLabel() + "");
		} else if (c.getName().equals("spalte_bez_titel")) {
			return (((InvoiceTypeColumn) o).getColumnTitle() + "");
		} else if (c.getName().equals("typ")) {
			return (((InvoiceTypeColumn) o).getColumnType() + "");
		} else if (c.getName().equals("width")) {
			return (((InvoiceTypeColumn) o).getWidth() + "");
		}

		else {
			// If exitWithError returns, the unknown column yields an empty string.
			reporter.exitWithError("Implementierung fehlt! Spalte: " + c.getName());
			return "";
		}
	}

	/**
	 * Keys and getters must match the ColumnSpec overload exactly, or one of the two lookup paths
	 * hits the error branch.
	 */
	@Override
	public String formatValue(Object o, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return (((InvoiceTypeColumn) o).getIndex() + "");
		} else if (spaltenBez.equals("rechnungsart_id")) {
			return (((InvoiceTypeColumn) o).getInvoiceTypeId() + "");
		} else if (spaltenBez.equals("pos")) {
			return (((InvoiceTypeColumn) o).getPosition() + "");
		} else if (spaltenBez.equals("spalte")) {
			return (((InvoiceTypeColumn) o).getColumn() + "");
		} else if (spaltenBez.equals("spalte_bez")) {
			return (((InvoiceTypeColumn) o).getColumnLabel() + "");
		} else if (spaltenBez.equals("spalte_bez_titel")) {
			return (((InvoiceTypeColumn) o).getColumnTitle() + "");
		} else if (spaltenBez.equals("typ")) {
			return (((InvoiceTypeColumn) o).getColumnType() + "");
		} else if (spaltenBez.equals("width")) {
			return (((InvoiceTypeColumn) o).getWidth() + "");
		}

		else {
			reporter.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
			return "";
		}
	}

	public static void assignColumn(InvoiceTypeColumn e, String spaltenBez, ResultSet rs) throws java.sql.SQLException {

		// The index is read under "objid" but displayed as "id".
		if (spaltenBez.equals("objid")) {
			e.setIndex(rs.getInt("objid"));
		} else if (spaltenBez.equals("rechnungsart_id")) {
			e.setInvoiceTypeId(rs.getInt("rechnungsart_id"));
		} else if (spaltenBez.equals("pos")) {
			// pos, typ and width are read with getInt, which returns 0 for SQL NULL, so a missing
			// position or width is stored as 0.
			e.setPosition(rs.getInt("pos"));
		} else if (spaltenBez.equals("spalte")) {
			e.setColumn(rs.getString("spalte"));
		} else if (spaltenBez.equals("spalte_bez")) {
			e.setColumnLabel(rs.getString("spalte_bez"));
		} else if (spaltenBez.equals("spalte_bez_titel")) {
			e.setColumnTitle(rs.getString("spalte_bez_titel"));
		} else if (spaltenBez.equals("typ")) {
			e.setColumnType(rs.getInt("typ"));
		} else if (spaltenBez.equals("width")) {
			e.setWidth(rs.getInt("width"));
		}

		else {
			// Static method, so unknown names are reported through AppState.exitOnError rather
			// than an instance's reporter.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
		}
	}

}
