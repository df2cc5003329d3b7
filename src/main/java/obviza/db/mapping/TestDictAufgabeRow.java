/*
 * Maps DictAnswer objects, answers to dictionary tasks, between column names and fields. Both
 * formatValue variants return the text of one field chosen by name: the ColumnSpec variant formats
 * the timestamps, and the plain-name variant returns their raw toString. The static
 * setFromResultSet copies one named column of the current ResultSet row into the object.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.DictAnswer;

/**
 * Spaltenzuordnung zwischen ResultSet bzw. Anzeige und Antworten zu Wörterbuch-Aufgaben.
 */
public class TestDictAufgabeRow implements ValueFormatter {
	
	/**
	 * Used by DateUtils for the -1 and -3 dates and for reporting unknown column names.
	 */
	private AppState log;
	

	/**
	 * Konstruktor.
	 */
	public TestDictAufgabeRow(AppState log) {
		this.log = log;
	}
	
	
	/** {@inheritDoc} */
	@Override
	public String formatValue(Object dataObject, ColumnSpec spec) {
		// Casts dataObject to DictAnswer in each branch, so another type throws
		// ClassCastException.
		if (spec.getName().equals("id")) return "" + ((DictAnswer)dataObject).getId();
  
		// -1 and -3 give the date of createdAt or updatedAt via DateUtils, -2 and -4 the time via
		// DateFormats.
		if (spec.getName().equals("-1")) {
			var timestamp = ((DictAnswer)dataObject).getCreatedAt();
			return DateUtils.formatDatePattern(log, timestamp);
		}
		if (spec.getName().equals("-2")) {
			return DateFormats.formatTime(((DictAnswer)dataObject).getCreatedAt());
		}
		if (spec.getName().equals("-3")) {
			var dateTime = ((DictAnswer)dataObject).getUpdatedAt();
			return DateUtils.formatDatePattern(log, dateTime);
		}
		if (spec.getName().equals("-4")) {
			return DateFormats.formatTime(((DictAnswer)dataObject).getUpdatedAt());
		}
		if (spec.getName().equals("test_dict_aufgabe_id")) {
			return "" + ((DictAnswer)dataObject).getDictTaskId();
		}
		if (spec.getName().equals("antwort")) {
			return "" + ((DictAnswer)dataObject).getAnswer();
		}
		if (spec.getName().equals("richtig")) {
			return "" + ((DictAnswer)dataObject).isCorrect();
		}
		log.exitWithError("Implementierung fehlt! Spalte: " + spec.getName());
		return "";
	}


	/** {@inheritDoc} */
	@Override
	public String formatValue(Object dataObject, String spaltenBez) {
		// -1 and -2, like -3 and -4, return the same raw timestamp text here.
		if (spaltenBez.equals("id")) return "" + ((DictAnswer)dataObject).getId();

		if (spaltenBez.equals("-1")) return "" + ((DictAnswer)dataObject).getCreatedAt();
		if (spaltenBez.equals("-2")) return "" + ((DictAnswer)dataObject).getCreatedAt();
		if (spaltenBez.equals("-3")) return "" + ((DictAnswer)dataObject).getUpdatedAt();
		if (spaltenBez.equals("-4")) return "" + ((DictAnswer)dataObject).getUpdatedAt();
		if (spaltenBez.equals("test_dict_aufgabe_id")) return "" + ((DictAnswer)dataObject).getDictTaskId();
		if (spaltenBez.equals("antwort")) return "" + ((DictAnswer)dataObject).getAnswer();
		if (spaltenBez.equals("richtig")) return "" + ((DictAnswer)dataObject).isCorrect();
		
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
	public static void setFromResultSet(DictAnswer row, String spaltenBez, ResultSet resultSet) throws SQLException {
		// Each branch reads one fixed column; getInt and getBoolean give 0 and false for SQL NULL,
		// getTimestamp gives null.
		if (spaltenBez.equals("objid")) { row.setId(resultSet.getInt("objid")); return; }

		if (spaltenBez.equals("-6") || spaltenBez.equals("createdt")) { row.setCreatedAt(resultSet.getTimestamp("createdt")); return; }
		if (spaltenBez.equals("-7") || spaltenBez.equals("updatedt")) { row.setUpdatedAt(resultSet.getTimestamp("updatedt")); return; }
		if (spaltenBez.equals("test_dict_aufgabe_id")) { row.setDictTaskId(resultSet.getInt("test_dict_aufgabe_id")); return; }
		if (spaltenBez.equals("antwort")) { row.setAnswer(resultSet.getString("antwort")); return; }
		if (spaltenBez.equals("richtig")) { row.setCorrect(resultSet.getBoolean("richtig")); return; }

		// Static error call, since this static method has no log field.
		AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
	} // setFromResultSet

}
