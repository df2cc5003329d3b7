/*
 * Maps the common columns of a NumberedRecord (identifier, creation and update timestamps, number
 * and description) to display text and from JDBC result rows. The ColumnSpec overload splits each
 * timestamp into separate date and time strings. The bare-name overload returns raw values as
 * strings. The static readColumn fills one property per call from the current ResultSet row, and
 * names that match no branch are handed to the AppState error routine.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.NumberedRecord;

/**
 * Unterstützt die automatische Abbildung von Spalten aus Suchanfragen auf
 * Objekteigenschaften und zurück.
 */
public class ObjectColumnMapper implements ValueFormatter {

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
	public ObjectColumnMapper(AppState handler) {
		// Used for the date pattern when formatting and for reporting unknown names.
		this.handler = handler;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see obviza.core.ValueFormatter#formatValue(java.lang.Object,
	 * obviza.app.core.table.ColumnSpec)
	 */
	@Override
	@SuppressWarnings("deprecation")
	public String formatValue(Object obj, ColumnSpec spec) {
		// Bereits vorhanden.
		if (spec.getName().equals("id"))
			return "" + ((NumberedRecord) obj).getId();
		// -1: Datum des Anlegens.
		if (spec.getName().equals("-1")) {
			// Codes -1 and -2 split the creation timestamp into a date string in the handler's
			// pattern and a time string; -3 and -4 do the same for the update timestamp.
			Date dt = ((NumberedRecord) obj).getCreatedAt();
			return DateUtils.formatDatePattern(handler, dt);
		}
		// -2: Zeit des Anlegens.
		if (spec.getName().equals("-2"))
			return DateFormats.formatTime(((NumberedRecord) obj).getCreatedAt());
		// -3: Datum des letzten Aktualisierens.
		if (spec.getName().equals("-3")) {
			Date dt = ((NumberedRecord) obj).getUpdatedAt();
			return DateUtils.formatDatePattern(handler, dt);
		}
		// -4: Zeit des letzten Aktualisierens.
		if (spec.getName().equals("-4"))
			return DateFormats.formatTime(((NumberedRecord) obj).getUpdatedAt());
		// -5: Objektnummer.
		if (spec.getName().equals("-5"))
			return "" + ((NumberedRecord) obj).getNumber();
		// Bezeichnung.
		if (spec.getName().equals("bez"))
			return "" + ((NumberedRecord) obj).getDescription();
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
		if (spaltenBez.equals("id"))
			return "" + ((NumberedRecord) obj).getId();
		// Here each pair of codes returns the same raw timestamp text, so -1 equals -2 and -3
		// equals -4.
		if (spaltenBez.equals("-1"))
			return "" + ((NumberedRecord) obj).getCreatedAt();
		if (spaltenBez.equals("-2"))
			return "" + ((NumberedRecord) obj).getCreatedAt();
		if (spaltenBez.equals("-3"))
			return "" + ((NumberedRecord) obj).getUpdatedAt();
		if (spaltenBez.equals("-4"))
			return "" + ((NumberedRecord) obj).getUpdatedAt();
		if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer"))
			return "" + ((NumberedRecord) obj).getNumber();
		if (spaltenBez.equals("bez"))
			return "" + ((NumberedRecord) obj).getDescription();
		// Ansonsten.
		handler.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		return "";
	}

	static public void readColumn(NumberedRecord obj, String spaltenBez, ResultSet rs)
			throws SQLException {
		// Reading uses different codes than formatting: -6 and -7 select the creation and update
		// timestamps, which are read from the createdt and updatedt columns.
		if (spaltenBez.equals("objid")) {
			obj.setId(rs.getInt("objid"));
		} else if (spaltenBez.equals("-6") || spaltenBez.equals("createdt")) {
			obj.setCreatedAt(rs.getTimestamp("createdt"));
		} else if (spaltenBez.equals("-7") || spaltenBez.equals("updatedt")) {
			obj.setUpdatedAt(rs.getTimestamp("updatedt"));
		} else if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer"))
			obj.setNumber(rs.getString("objnummer"));
		else if (spaltenBez.equals("bez")) {
			// The bez column fills the description property, matching the formatters, where bez
			// returns getDescription.
			obj.setDescription(rs.getString("bez"));
		} else
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
	}

}
