/*
 * Converts discount records between database rows and table text. The static assignColumn is
 * called once per column name to copy a single column of the current ResultSet row into a
 * DiscountRecord. Both formatValue overloads then turn a field of that record back into display
 * text, selected by the same column names. The money columns go through Money in both directions.
 * The other columns are read with getInt or getString and shown by string concatenation. Any name
 * not listed is handed to an error handler instead of being skipped.
 */
package obviza.db.mapping;

import java.sql.ResultSet;

import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.DiscountRecord;

public class ArticleRowAdapter2 implements ValueFormatter {

	/**
	 * Error handler used only by the two instance formatValue methods for unknown column names;
	 * the static assignColumn cannot reach it and calls AppState.exitOnError instead.
	 */
	private AppState reporter;

	public ArticleRowAdapter2(AppState r) {
		reporter = r;
	}

	/**
	 * Die Methode nimmt das zu konvertierende Objekt der übergebenen Spalten-Beschreibung entgegen und liefert dessen
	 * Repräsentation in Form einer Zeichenkette zurück.
	 */
	@Override
	public String formatValue(Object o, ColumnSpec c) {

		// Names are compared case-sensitively with equals, so "ID" falls through to the error
		// branch; a null column name or an object that is not a DiscountRecord throws before any
		// branch is chosen.
		if (c.getName().equals("id")) {
			// Concatenating with an empty string turns the value into its String.valueOf form, so
			// a null field is shown as the four letters "null" rather than as an empty cell.
			return (((DiscountRecord) o).getIndex() + "");
		} else if (c.getName().equals("bez")) {
			return (((DiscountRecord) o).getDesignation() + "");
		} else if (c.getName().equals("typ")) {
			return (((DiscountRecord) o).getType() + "");
		} else if (c.getName().equals("typ_bez")) {
			return (((DiscountRecord) o).getTypeLabel() + "");
		} else if (c.getName().equals("preis")) {
			// Price-like columns are formatted through Money.formatDefault instead of plain
			// concatenation, mirroring assignColumn, which stores them via Money.fromFloat.
			return Money.formatDefault(((DiscountRecord) o).getPrice());
		} else if (c.getName().equals("preis_typ")) {
			return (((DiscountRecord) o).getPriceType() + "");
		} else if (c.getName().equals("preis_typ_bez")) {
			return (((DiscountRecord) o).getPriceTypeLabel() + "");
		} else if (c.getName().equals("preis_s")) {
			return Money.formatDefault(((DiscountRecord) o).getTaxRate());
		} else if (c.getName().equals("preis_n")) {
			return Money.formatDefault(((DiscountRecord) o).getNet());
		} else if (c.getName().equals("preis_u")) {
			return Money.formatDefault(((DiscountRecord) o).getTax());
		} else if (c.getName().equals("preis_b")) {
			return Money.formatDefault(((DiscountRecord) o).getGross());
		} else if (c.getName().equals("proz")) {
			return Money.formatDefault(((DiscountRecord) o).getPercentage());
		} else if (c.getName().equals("komment")) {
			return (((DiscountRecord) o).getComment() + "");
		} else {
			// If exitWithError returns, the caller gets an empty string for the unknown column.
			reporter.exitWithError("Implementierung fehlt! Spalte: " + c.getName());
			return "";
		}
	}

	/**
	 * Die Methode liefert die Repräsentation des Objekts für die über ihren Namen angegebene Spalte als Zeichenkette.
	 */
	@Override
	public String formatValue(Object o, String spaltenBez) {

		if (spaltenBez.equals("id")) {
			return (((DiscountRecord) o).getIndex() + "");
		} else if (spaltenBez.equals("bez")) {
			return (((DiscountRecord) o).getDesignation() + "");
		} else if (spaltenBez.equals("typ")) {
			return (((DiscountRecord) o).getType() + "");
		} else if (spaltenBez.equals("typ_bez")) {
			return (((DiscountRecord) o).getTypeLabel() + "");
		} else if (spaltenBez.equals("preis")) {
			return Money.formatDefault(((DiscountRecord) o).getPrice());
		} else if (spaltenBez.equals("preis_typ")) {
			return (((DiscountRecord) o).getPriceType() + "");
		} else if (spaltenBez.equals("preis_typ_bez")) {
			return (((DiscountRecord) o).getPriceTypeLabel() + "");
		} else if (spaltenBez.equals("preis_s")) {
			return Money.formatDefault(((DiscountRecord) o).getTaxRate());
		} else if (spaltenBez.equals("preis_n")) {
			return Money.formatDefault(((DiscountRecord) o).getNet());
		} else if (spaltenBez.equals("preis_u")) {
			return Money.formatDefault(((DiscountRecord) o).getTax());
		} else if (spaltenBez.equals("preis_b")) {
			return Money.formatDefault(((DiscountRecord) o).getGross());
		} else if (spaltenBez.equals("proz")) {
			return Money.formatDefault(((DiscountRecord) o).getPercentage());
		} else if (spaltenBez.equals("komment")) {
			return (((DiscountRecord) o).getComment() + "");
		} else {
			reporter.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
			return "";
		}
	}

	/**
	 * Die statische Methode übernimmt den Wert der benannten Spalte aus dem übergebenen Resultset-Objekt in das
	 * DiscountRecord-Objekt.
	 */
	public static void assignColumn(DiscountRecord e, String spaltenBez, ResultSet rs) throws java.sql.SQLException {

		// The index is read under the key "objid", while both formatValue methods expose it as
		// "id", so callers must use different names for reading and for display.
		if (spaltenBez.equals("objid")) {
			// JDBC getInt returns 0 for SQL NULL, so a NULL objid is stored as index 0 with no
			// wasNull check.
			e.setIndex(rs.getInt("objid"));
		} else if (spaltenBez.equals("bez")) {
			e.setDesignation(rs.getString("bez"));
		} else if (spaltenBez.equals("typ")) {
			e.setType(rs.getInt("typ"));
		} else if (spaltenBez.equals("typ_bez")) {
			e.setTypeLabel(rs.getString("typ_bez"));
		} else if (spaltenBez.equals("preis")) {
			// getFloat returns 0.0 for SQL NULL, so wasNull is the only way to tell a NULL price
			// from a real zero.
			float wert = rs.getFloat("preis");
			// When the column is NULL the setter is skipped and the record keeps whatever price it
			// already had; a non-null 12.5 is wrapped and passed to Money.fromFloat.
			if (!rs.wasNull())
				e.setPrice(Money.fromFloat(Float.valueOf(wert)));
		} else if (spaltenBez.equals("preis_typ")) {
			e.setPriceType(rs.getInt("preis_typ"));
		} else if (spaltenBez.equals("preis_typ_bez")) {
			e.setPriceTypeLabel(rs.getString("preis_typ_bez"));
		} else if (spaltenBez.equals("preis_s")) {
			float wert = rs.getFloat("preis_s");
			if (!rs.wasNull())
				e.setTaxRate(Money.fromFloat(Float.valueOf(wert)));
		} else if (spaltenBez.equals("preis_n")) {
			float wert = rs.getFloat("preis_n");
			if (!rs.wasNull())
				e.setNet(Money.fromFloat(Float.valueOf(wert)));
		} else if (spaltenBez.equals("preis_u")) {
			float wert = rs.getFloat("preis_u");
			if (!rs.wasNull())
				e.setTax(Money.fromFloat(Float.valueOf(wert)));
		} else if (spaltenBez.equals("preis_b")) {
			float wert = rs.getFloat("preis_b");
			if (!rs.wasNull())
				e.setGross(Money.fromFloat(Float.valueOf(wert)));
		} else if (spaltenBez.equals("proz")) {
			float wert = rs.getFloat("proz");
			if (!rs.wasNull())
				e.setPercentage(Money.fromFloat(Float.valueOf(wert)));
		} else if (spaltenBez.equals("komment")) {
			e.setComment(rs.getString("komment"));
		} else {
			// Unknown names go to the static AppState.exitOnError, not to an instance's reporter,
			// because this method has no instance.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
		}
	}

}
