/*
 * Maps the columns of a HistoryValue, a record holding a history id, a position, a value label and
 * old and new values, between display text and JDBC result rows. The formatters turn these
 * properties into strings. readColumn copies one named column of the current ResultSet row into
 * the matching property. Both formatValue overloads accept the same names, and names that match no
 * branch go to the AppState error routine.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.HistoryValue;

/**
 * Unterstützt die automatische Abbildung von Spalten aus Suchanfragen auf
 * Objekteigenschaften und zurück.
 */
public class ValueChangeColumnMapper implements ValueFormatter {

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
	public ValueChangeColumnMapper(AppState handler) {
		// Needed only for reporting unknown column names in the formatters.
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
			return "" + ((HistoryValue) obj).getId();
		// HistoryId.
		if (spec.getName().equals("hist_id"))
			return "" + ((HistoryValue) obj).getHistId();
		// Position.
		if (spec.getName().equals("posnum"))
			return "" + ((HistoryValue) obj).getPosition();
		// WertBez.
		if (spec.getName().equals("wert_bez"))
			return "" + ((HistoryValue) obj).getValueLabel();
		// WertAlt.
		if (spec.getName().equals("wert_alt"))
			return "" + ((HistoryValue) obj).getOldValue();
		// WertNeu.
		if (spec.getName().equals("wert_neu"))
			return "" + ((HistoryValue) obj).getNewValue();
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
		// Gives the same names and results as the ColumnSpec overload; a null old or new value
		// comes out as the text null because of the string concatenation.
		if (spaltenBez.equals("id"))
			return "" + ((HistoryValue) obj).getId();
		if (spaltenBez.equals("hist_id"))
			return "" + ((HistoryValue) obj).getHistId();
		if (spaltenBez.equals("posnum"))
			return "" + ((HistoryValue) obj).getPosition();
		if (spaltenBez.equals("wert_bez"))
			return "" + ((HistoryValue) obj).getValueLabel();
		if (spaltenBez.equals("wert_alt"))
			return "" + ((HistoryValue) obj).getOldValue();
		if (spaltenBez.equals("wert_neu"))
			return "" + ((HistoryValue) obj).getNewValue();
		// Ansonsten.
		handler.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		return "";
	}

	static public void readColumn(HistoryValue obj, String spaltenBez, ResultSet rs)
			throws SQLException {
		// The identifier column is objid here but id in the formatters; every other name is used
		// unchanged as the column name.
		if (spaltenBez.equals("objid")) {
			obj.setId(rs.getInt("objid"));
		} else if (spaltenBez.equals("hist_id")) {
			obj.setHistId(rs.getInt("hist_id"));
		} else if (spaltenBez.equals("posnum")) {
			// posnum is read with getInt, so a SQL NULL position becomes 0.
			obj.setPosition(rs.getInt("posnum"));
		} else if (spaltenBez.equals("wert_bez")) {
			obj.setValueLabel(rs.getString("wert_bez"));
		} else if (spaltenBez.equals("wert_alt")) {
			obj.setOldValue(rs.getString("wert_alt"));
		} else if ("wert_neu".equals(spaltenBez)) {
			obj.setNewValue(rs.getString("wert_neu"));
		} else
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
	}

}
