/*
 * Maps TestAnswer objects to and from named columns. Both formatValue variants render one field as
 * text by testing the column name against a fixed chain of literals. The static setFromResultSet
 * copies one named column of the current ResultSet row into the object. The display side calls the
 * key id and the timestamps -1 to -4, while the read side uses objid and -6/-7 or
 * createdt/updatedt.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.TestAnswer;

/**
 * Spaltenzuordnung zwischen ResultSet bzw. Anzeige und Antworten zu Testaufgaben.
 */
public class AufgabeAntwortRow implements ValueFormatter {
	
	/**
	 * Handed to DateUtils for the -1 and -3 columns and used to report unknown column names; the
	 * static setFromResultSet cannot reach it.
	 */
	private AppState log;
	

	/**
	 * Konstruktor.
	 */
	public AufgabeAntwortRow(AppState log) {
		this.log = log;
	}
	
	
	/** {@inheritDoc} */
	@Override
	public String formatValue(Object dataObject, ColumnSpec spec) {
		// Each branch casts dataObject to TestAnswer, so any other type throws ClassCastException;
		// the first matching name wins.
		if (spec.getName().equals("id")) return "" + ((TestAnswer)dataObject).getId();
  
		// -1 and -3 give the date of the creation or update timestamp through DateUtils with the
		// shared AppState, while -2 and -4 give the time of the same value through DateFormats.
		if (spec.getName().equals("-1")) {
			var timestamp = ((TestAnswer)dataObject).getCreatedAt();
			return DateUtils.formatDatePattern(log, timestamp);
		}
		if (spec.getName().equals("-2")) {
			return DateFormats.formatTime(((TestAnswer)dataObject).getCreatedAt());
		}
		if (spec.getName().equals("-3")) {
			var dateTime = ((TestAnswer)dataObject).getUpdatedAt();
			return DateUtils.formatDatePattern(log, dateTime);
		}
		if (spec.getName().equals("-4")) {
			return DateFormats.formatTime(((TestAnswer)dataObject).getUpdatedAt());
		}
		if (spec.getName().equals("test_aufgabe_id")) {
			return "" + ((TestAnswer)dataObject).getTestTaskId();
		}
		if (spec.getName().equals("antwort")) {
			return "" + ((TestAnswer)dataObject).getAnswer();
		}
		if (spec.getName().equals("richtig")) {
			return "" + ((TestAnswer)dataObject).isCorrect();
		}
		if (spec.getName().equals("bewertung_antwort")) {
			return "" + ((TestAnswer)dataObject).isEvaluated();
		}
		// Reached only when no name matched; if the error call comes back, an empty string is
		// returned.
		log.exitWithError("Implementierung fehlt! Spalte: " + spec.getName());
		return "";
	}


	/** {@inheritDoc} */
	@Override
	public String formatValue(Object dataObject, String spaltenBez) {
	  // Unlike the ColumnSpec variant, -1/-2 and -3/-4 return the plain toString of one timestamp,
	  // so each pair yields identical text.
	  if (spaltenBez.equals("id")) return "" + ((TestAnswer)dataObject).getId();

	  if (spaltenBez.equals("-1")) return "" + ((TestAnswer)dataObject).getCreatedAt();
	  if (spaltenBez.equals("-2")) return "" + ((TestAnswer)dataObject).getCreatedAt();
	  if (spaltenBez.equals("-3")) return "" + ((TestAnswer)dataObject).getUpdatedAt();
	  if (spaltenBez.equals("-4")) return "" + ((TestAnswer)dataObject).getUpdatedAt();
	  if (spaltenBez.equals("test_aufgabe_id")) return "" + ((TestAnswer)dataObject).getTestTaskId();
	  if (spaltenBez.equals("antwort")) return "" + ((TestAnswer)dataObject).getAnswer();
	  if (spaltenBez.equals("richtig")) return "" + ((TestAnswer)dataObject).isCorrect();
	  if (spaltenBez.equals("bewertung_antwort")) return "" + ((TestAnswer)dataObject).isEvaluated();
		
		log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		return "";
	}


	/**
	 * Setzen der Daten eines Elements.
	 * @param row Element, in welches die Daten geschrieben werden
	 * @param spaltenBez Spalten-Bezeichnung in Datenbank
	 * @param resultSet ResultSet, aus welchem Daten hinzugefügt werden sollen
	 * @throws SQLException Methode muß SQLException weiterwerfen
	 */
	public static void setFromResultSet(TestAnswer row, String spaltenBez, ResultSet resultSet) throws SQLException {
	  // Each branch reads a fixed column, so -6 and createdt both read createdt. For SQL NULL,
	  // getInt and getBoolean yield 0 or false, and getTimestamp yields null.
	  if (spaltenBez.equals("objid")) { row.setId(resultSet.getInt("objid")); return; }

		if (spaltenBez.equals("-6") || spaltenBez.equals("createdt")) { row.setCreatedAt(resultSet.getTimestamp("createdt")); return; }
		if (spaltenBez.equals("-7") || spaltenBez.equals("updatedt")) { row.setUpdatedAt(resultSet.getTimestamp("updatedt")); return; }
		if (spaltenBez.equals("test_aufgabe_id")) { row.setTestTaskId(resultSet.getInt("test_aufgabe_id")); return; }
		if (spaltenBez.equals("antwort")) { row.setAnswer(resultSet.getString("antwort")); return; }
		if (spaltenBez.equals("richtig")) { row.setCorrect(resultSet.getBoolean("richtig")); return; }
		if (spaltenBez.equals("bewertung_antwort")) { row.setEvaluated(resultSet.getBoolean("bewertung_antwort")); return; }

		// Uses the static AppState call because this method has no instance and so no log field.
		AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
	} // setFromResultSet

}
