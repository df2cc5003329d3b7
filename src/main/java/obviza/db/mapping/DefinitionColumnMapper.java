/*
 * Maps the columns of a CashAccount between display text and JDBC result rows. Both formatValue
 * overloads read the account's properties and turn them into strings, one keyed by a ColumnSpec
 * name and one by a bare column name. readColumn copies a single named column from the current
 * ResultSet row into the account. Names outside the known set go to the AppState error routine.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.CashAccount;

/**
 * Unterstützt die automatische Abbildung von Spalten aus Suchanfragen auf
 * Objekteigenschaften und zurück.
 */
public class DefinitionColumnMapper implements ValueFormatter {

	/**
	 * Arbeitsdatenbasis (application handler).
	 */
	private AppState handler;

	/**
	 * Konstruktor für definierten Klassenkontext.
	 * 
	 * @param handler
	 *            Arbeitsdatenbasis (application handler).
	 */
	public DefinitionColumnMapper(AppState handler) {
		// Held only so the formatters can report unknown column names.
		this.handler = handler;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see obviza.core.ValueFormatter#formatValue(java.lang.Object,
	 * obviza.app.core.table.ColumnSpec)
	 */
	@Override
	public String formatValue(Object obj, ColumnSpec spec) {
		// Bereits vorhanden.
		if (spec.getName().equals("id"))
			return "" + ((CashAccount) obj).getId();
		// -5: Objektnummer.
		if (spec.getName().equals("-5"))
			return "" + ((CashAccount) obj).getNumber();
		// Bezeichnung.
		if (spec.getName().equals("bez"))
			return "" + ((CashAccount) obj).getName();
		// Beschreibung.
		if (spec.getName().equals("beschreibung"))
			return "" + ((CashAccount) obj).getDescription();
		// Standard.
		if (spec.getName().equals("def"))
			return "" + ((CashAccount) obj).isStandard();
		// Ansonsten.
		handler.exitWithError("Implementierung fehlt! Spalte: " + spec.getName());
		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see obviza.core.ValueFormatter#formatValue(java.lang.Object,
	 * java.lang.String)
	 */
	@Override
	public String formatValue(Object obj, String spaltenBez) {
		// This overload also accepts objnummer as an alias of -5; the ColumnSpec overload accepts
		// only -5.
		if (spaltenBez.equals("id"))
			return "" + ((CashAccount) obj).getId();
		if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer"))
			return "" + ((CashAccount) obj).getNumber();
		if (spaltenBez.equals("bez"))
			return "" + ((CashAccount) obj).getName();
		if (spaltenBez.equals("beschreibung"))
			return "" + ((CashAccount) obj).getDescription();
		// The standard flag comes out as the text true or false through string concatenation.
		if (spaltenBez.equals("def"))
			return "" + ((CashAccount) obj).isStandard();
		// Ansonsten.
		handler.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		return "";
	}

	static public void readColumn(CashAccount obj, String spaltenBez, ResultSet rs)
			throws SQLException {
		if (spaltenBez.equals("objid")) {
			obj.setId(rs.getInt("objid"));
		} else if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer")) {
			// Both -5 and objnummer read from the objnummer column, so the code and the column
			// name lead to the same value.
			obj.setNumber(rs.getString("objnummer"));
		} else if (spaltenBez.equals("bez")) {
			obj.setName(rs.getString("bez"));
		} else if (spaltenBez.equals("beschreibung")) {
			obj.setDescription(rs.getString("beschreibung"));
		} else if (spaltenBez.equals("def")) {
			// JDBC getBoolean yields false for SQL NULL, so a missing def value reads as not
			// standard.
			obj.setStandard(rs.getBoolean("def"));
		} else
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
	}

}
