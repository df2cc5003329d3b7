/*
 * Maps DictTask objects, the tasks of a dictionary set, between column names and fields. Display
 * formatting renders dates, times and the Money weighting. The plain-name variant returns raw
 * timestamp text but formatted Money. The static setFromResultSet fills one field at a time from
 * the current ResultSet row. Unlike the other row mappers, this one also carries an object number
 * under -5.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.DictTask;

/**
 * Spaltenzuordnung zwischen ResultSet bzw. Anzeige und Aufgaben eines Wörterbuch-Sets.
 */
public class TestDictSetRow implements ValueFormatter {
	
	/**
	 * Shared AppState for the DateUtils date columns and for reporting unknown column names.
	 */
	private AppState log;
	

	/**
	 * Konstruktor.
	 */
	public TestDictSetRow(AppState log) {
		this.log = log;
	}
	
	
	/** {@inheritDoc} */
	@Override
	public String formatValue(Object dataObject, ColumnSpec spec) {
		// Every branch casts dataObject to DictTask, so passing another type throws
		// ClassCastException.
		if (spec.getName().equals("id")) return "" + ((DictTask)dataObject).getId();
  
		// -1/-3 give the date via DateUtils and -2/-4 the time via DateFormats, of createdAt or
		// updatedAt.
		if (spec.getName().equals("-1")) {
			var timestamp = ((DictTask)dataObject).getCreatedAt();
			return DateUtils.formatDatePattern(log, timestamp);
		}
		if (spec.getName().equals("-2")) {
			return DateFormats.formatTime(((DictTask)dataObject).getCreatedAt());
		}
		if (spec.getName().equals("-3")) {
			var dateTime = ((DictTask)dataObject).getUpdatedAt();
			return DateUtils.formatDatePattern(log, dateTime);
		}
		if (spec.getName().equals("-4")) {
			return DateFormats.formatTime(((DictTask)dataObject).getUpdatedAt());
		}
		// The object number is shown only under -5 here; the plain-name variant also accepts
		// objnummer.
		if (spec.getName().equals("-5")) {
			return "" + ((DictTask)dataObject).getObjectNumber();
		}
		if (spec.getName().equals("test_dict_set_id")) {
			return "" + ((DictTask)dataObject).getDictSetId();
		}
		if (spec.getName().equals("typ")) {
			return "" + ((DictTask)dataObject).getType();
		}
		if (spec.getName().equals("schwierigkeitsgrad")) {
			return "" + ((DictTask)dataObject).getDifficulty();
		}
		// Weighting is a Money value and goes through Money.formatDefault; a null reference from
		// other getters shows as the text null.
		if (spec.getName().equals("gewichtung")) {
			return Money.formatDefault(((DictTask)dataObject).getWeighting());
		}
		if (spec.getName().equals("bes")) {
			return "" + ((DictTask)dataObject).getDescription();
		}
		if (spec.getName().equals("antwortstyp")) {
			return "" + ((DictTask)dataObject).getAnswerType();
		}
		if (spec.getName().equals("antwort")) {
			return "" + ((DictTask)dataObject).getAnswer();
		}
		if (spec.getName().equals("kommentar")) {
			return "" + ((DictTask)dataObject).getComment();
		}
		// Only reached when no name matched; an empty string is returned if the error call comes
		// back.
		log.exitWithError("Implementierung fehlt! Spalte: " + spec.getName());
		return "";
	}


	/** {@inheritDoc} */
	@Override
	public String formatValue(Object dataObject, String spaltenBez) {
		// The timestamp pairs return identical raw toString text, while gewichtung is still
		// Money-formatted.
		if (spaltenBez.equals("id")) return "" + ((DictTask)dataObject).getId();

		if (spaltenBez.equals("-1")) return "" + ((DictTask)dataObject).getCreatedAt();
		if (spaltenBez.equals("-2")) return "" + ((DictTask)dataObject).getCreatedAt();
		if (spaltenBez.equals("-3")) return "" + ((DictTask)dataObject).getUpdatedAt();
		if (spaltenBez.equals("-4")) return "" + ((DictTask)dataObject).getUpdatedAt();
		// Accepts both the display key -5 and the database name objnummer.
		if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer")) return "" + ((DictTask)dataObject).getObjectNumber();
		if (spaltenBez.equals("test_dict_set_id")) return "" + ((DictTask)dataObject).getDictSetId();
		if (spaltenBez.equals("typ")) return "" + ((DictTask)dataObject).getType();
	  if (spaltenBez.equals("schwierigkeitsgrad")) return "" + ((DictTask)dataObject).getDifficulty();
	  if (spaltenBez.equals("gewichtung")) return Money.formatDefault(((DictTask)dataObject).getWeighting());
	  if (spaltenBez.equals("bes")) return "" + ((DictTask)dataObject).getDescription();
	  if (spaltenBez.equals("antwortstyp")) return "" + ((DictTask)dataObject).getAnswerType();
	  if (spaltenBez.equals("antwort")) return "" + ((DictTask)dataObject).getAnswer();
	  if (spaltenBez.equals("kommentar")) return "" + ((DictTask)dataObject).getComment();
	  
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
	public static void setFromResultSet(DictTask row, String spaltenBez, ResultSet resultSet) throws SQLException {
	  // Each branch reads one fixed column and returns; getInt yields 0 for SQL NULL.
	  if (spaltenBez.equals("objid")) { row.setId(resultSet.getInt("objid")); return; }

		if (spaltenBez.equals("-6") || spaltenBez.equals("createdt")) { row.setCreatedAt(resultSet.getTimestamp("createdt")); return; }
		if (spaltenBez.equals("-7") || spaltenBez.equals("updatedt")) { row.setUpdatedAt(resultSet.getTimestamp("updatedt")); return; }
		// -5 and objnummer both read column objnummer as a string.
		if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer")) { row.setObjectNumber(resultSet.getString("objnummer")); return; }
		if (spaltenBez.equals("test_dict_set_id")) { row.setDictSetId(resultSet.getInt("test_dict_set_id")); return; }
		if (spaltenBez.equals("typ")) { row.setType(resultSet.getString("typ")); return; }
		if (spaltenBez.equals("schwierigkeitsgrad")) { row.setDifficulty(resultSet.getInt("schwierigkeitsgrad")); return; }
		// wasNull is checked because getFloat yields 0 for SQL NULL: a NULL weighting leaves the
		// field unchanged instead of storing zero.
		if (spaltenBez.equals("gewichtung")) { float f = resultSet.getFloat("gewichtung"); if (resultSet.wasNull() == false) row.setWeighting(Money.fromFloat(f)); return; }
		if (spaltenBez.equals("bes")) { row.setDescription(resultSet.getString("bes")); return; }
		if (spaltenBez.equals("antwortstyp")) { row.setAnswerType(resultSet.getInt("antwortstyp")); return; }
		if (spaltenBez.equals("antwort")) { row.setAnswer(resultSet.getString("antwort")); return; }
		if (spaltenBez.equals("kommentar")) { row.setComment(resultSet.getString("kommentar")); return; }

		// Static error call, since this method has no instance log field.
		AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
	} // setFromResultSet

}
