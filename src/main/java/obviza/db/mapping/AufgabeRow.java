/*
 * Maps TestTask objects, the tasks of a test, between display columns and ResultSet columns.
 * formatValue with a ColumnSpec formats dates, times and Money values for display. formatValue
 * with a plain name returns raw text for the timestamps but still formats Money. The static
 * setFromResultSet fills one field per call from the current ResultSet row, keyed by database
 * column name. Names not in these chains go to an AppState error call.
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
import obviza.dictionary.TestTask;

/**
 * Spaltenzuordnung zwischen ResultSet bzw. Anzeige und Aufgaben eines Tests.
 */
public class AufgabeRow implements ValueFormatter {
	
	/**
	 * Shared AppState: DateUtils needs it to format the -1 and -3 dates, and unknown display
	 * columns are reported through it.
	 */
	private AppState log;
	

	/**
	 * Konstruktor.
	 */
	public AufgabeRow(AppState log) {
		this.log = log;
	}
	
	
	/** {@inheritDoc} */
	@Override
	public String formatValue(Object dataObject, ColumnSpec spec) {
		// Every branch casts dataObject to TestTask; a different object type throws
		// ClassCastException before any name is checked further.
		if (spec.getName().equals("id")) return "" + ((TestTask)dataObject).getId();
  
		// -1/-3 render the date part via DateUtils with the AppState, -2/-4 the time part via
		// DateFormats, of createdAt and updatedAt respectively.
		if (spec.getName().equals("-1")) {
			var timestamp = ((TestTask)dataObject).getCreatedAt();
			return DateUtils.formatDatePattern(log, timestamp);
		}
		if (spec.getName().equals("-2")) {
			return DateFormats.formatTime(((TestTask)dataObject).getCreatedAt());
		}
		if (spec.getName().equals("-3")) {
			var dateTime = ((TestTask)dataObject).getUpdatedAt();
			return DateUtils.formatDatePattern(log, dateTime);
		}
		if (spec.getName().equals("-4")) {
			return DateFormats.formatTime(((TestTask)dataObject).getUpdatedAt());
		}
		// Plain fields are joined to an empty string, so a null reference from a getter shows as
		// the text null and numbers appear in their default Java form.
		if (spec.getName().equals("test_test_id")) {
			return "" + ((TestTask)dataObject).getTestId();
		}
		if (spec.getName().equals("dict_aufgabe_nummer")) {
			return "" + ((TestTask)dataObject).getTaskNumber();
		}
		if (spec.getName().equals("pos")) {
			return "" + ((TestTask)dataObject).getPosition();
		}
		if (spec.getName().equals("typ")) {
			return "" + ((TestTask)dataObject).getType();
		}
		if (spec.getName().equals("schwierigkeitsgrad")) {
			return "" + ((TestTask)dataObject).getDifficulty();
		}
		// Weighting and rating score are Money values, so they go through Money.formatDefault
		// instead of plain concatenation.
		if (spec.getName().equals("gewichtung")) {
			return Money.formatDefault(((TestTask)dataObject).getWeighting());
		}
		if (spec.getName().equals("bes")) {
			return "" + ((TestTask)dataObject).getDescription();
		}
		if (spec.getName().equals("antwortstyp")) {
			return "" + ((TestTask)dataObject).getAnswerType();
		}
		if (spec.getName().equals("antwort")) {
			return "" + ((TestTask)dataObject).getAnswer();
		}
		if (spec.getName().equals("kommentar")) {
			return "" + ((TestTask)dataObject).getComment();
		}
		if (spec.getName().equals("bewertung_antwort")) {
			return "" + ((TestTask)dataObject).getAnswerRating();
		}
		if (spec.getName().equals("bewertung_note")) {
			return "" + ((TestTask)dataObject).getRatingGrade();
		}
		if (spec.getName().equals("bewertung_note_bez")) {
			return "" + ((TestTask)dataObject).getRatingGradeName();
		}
		if (spec.getName().equals("bewertung_note_farbe")) {
			return "" + ((TestTask)dataObject).getRatingGradeColor();
		}
		if (spec.getName().equals("bewertung_abs")) {
			return Money.formatDefault(((TestTask)dataObject).getRatingScore());
		}
		if (spec.getName().equals("bewertung_kommentar")) {
			return "" + ((TestTask)dataObject).getRatingComment();
		}
		
		// Only reached when no name above matched; the empty string is returned if the error call
		// comes back.
		log.exitWithError("Implementierung fehlt! Spalte: " + spec.getName());
		return "";
	}


	/** {@inheritDoc} */
	@Override
	public String formatValue(Object dataObject, String spaltenBez) {
		// Same names as the ColumnSpec variant, but -1 and -2 both return createdAt.toString() and
		// -3 and -4 both return updatedAt.toString().
		if (spaltenBez.equals("id")) return "" + ((TestTask)dataObject).getId();

		if (spaltenBez.equals("-1")) return "" + ((TestTask)dataObject).getCreatedAt();
		if (spaltenBez.equals("-2")) return "" + ((TestTask)dataObject).getCreatedAt();
		if (spaltenBez.equals("-3")) return "" + ((TestTask)dataObject).getUpdatedAt();
		if (spaltenBez.equals("-4")) return "" + ((TestTask)dataObject).getUpdatedAt();
		if (spaltenBez.equals("test_test_id")) return "" + ((TestTask)dataObject).getTestId();
		if (spaltenBez.equals("dict_aufgabe_nummer")) return "" + ((TestTask)dataObject).getTaskNumber();
		if (spaltenBez.equals("pos")) return "" + ((TestTask)dataObject).getPosition();
		if (spaltenBez.equals("typ")) return "" + ((TestTask)dataObject).getType();
	  if (spaltenBez.equals("schwierigkeitsgrad")) return "" + ((TestTask)dataObject).getDifficulty();
	  // Money columns keep Money.formatDefault here too, so both variants give the same text for
	  // gewichtung and bewertung_abs.
	  if (spaltenBez.equals("gewichtung")) return Money.formatDefault(((TestTask)dataObject).getWeighting());
	  if (spaltenBez.equals("bes")) return "" + ((TestTask)dataObject).getDescription();
	  if (spaltenBez.equals("antwortstyp")) return "" + ((TestTask)dataObject).getAnswerType();
	  if (spaltenBez.equals("antwort")) return "" + ((TestTask)dataObject).getAnswer();
	  if (spaltenBez.equals("kommentar")) return "" + ((TestTask)dataObject).getComment();
	  if (spaltenBez.equals("bewertung_antwort")) return "" + ((TestTask)dataObject).getAnswerRating();
	  if (spaltenBez.equals("bewertung_note")) return "" + ((TestTask)dataObject).getRatingGrade();
	  if (spaltenBez.equals("bewertung_note_bez")) return "" + ((TestTask)dataObject).getRatingGradeName();
	  if (spaltenBez.equals("bewertung_note_farbe")) return "" + ((TestTask)dataObject).getRatingGradeColor();
	  if (spaltenBez.equals("bewertung_abs")) return Money.formatDefault(((TestTask)dataObject).getRatingScore());
	  if (spaltenBez.equals("bewertung_kommentar")) return "" + ((TestTask)dataObject).getRatingComment();
		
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
	public static void setFromResultSet(TestTask row, String spaltenBez, ResultSet resultSet) throws SQLException {
		// The first name that matches decides which setter runs, and each branch returns at once.
		// JDBC getInt gives 0 for SQL NULL, so a NULL number column sets 0.
		if (spaltenBez.equals("objid")) { row.setId(resultSet.getInt("objid")); return; }

		// -6 and createdt are aliases that both read column createdt; -7 and updatedt both read
		// updatedt.
		if (spaltenBez.equals("-6") || spaltenBez.equals("createdt")) { row.setCreatedAt(resultSet.getTimestamp("createdt")); return; }
		if (spaltenBez.equals("-7") || spaltenBez.equals("updatedt")) { row.setUpdatedAt(resultSet.getTimestamp("updatedt")); return; }
		if (spaltenBez.equals("test_test_id")) { row.setTestId(resultSet.getInt("test_test_id")); return; }
		// The task number is read as a string although the display side only concatenates it.
		if (spaltenBez.equals("dict_aufgabe_nummer")) { row.setTaskNumber(resultSet.getString("dict_aufgabe_nummer")); return; }
		if (spaltenBez.equals("pos")) { row.setPosition(resultSet.getInt("pos")); return; }
		if (spaltenBez.equals("typ")) { row.setType(resultSet.getString("typ")); return; }
		if (spaltenBez.equals("schwierigkeitsgrad")) { row.setDifficulty(resultSet.getInt("schwierigkeitsgrad")); return; }
		// getFloat returns 0 for SQL NULL, so wasNull is checked after the read. For a NULL
		// weighting, f is 0.0 and wasNull is true, so the setter is skipped and the field keeps
		// its earlier value rather than becoming zero.
		if (spaltenBez.equals("gewichtung")) { float f = resultSet.getFloat("gewichtung"); if (resultSet.wasNull() == false) row.setWeighting(Money.fromFloat(f)); return; }
		if (spaltenBez.equals("bes")) { row.setDescription(resultSet.getString("bes")); return; }
		if (spaltenBez.equals("antwortstyp")) { row.setAnswerType(resultSet.getInt("antwortstyp")); return; }
		if (spaltenBez.equals("antwort")) { row.setAnswer(resultSet.getString("antwort")); return; }
		if (spaltenBez.equals("kommentar")) { row.setComment(resultSet.getString("kommentar")); return; }
		if (spaltenBez.equals("bewertung_antwort")) { row.setAnswerRating(resultSet.getString("bewertung_antwort")); return; }
		// The grade is an int, so a NULL grade becomes 0; grade name and colour below are strings
		// and stay null.
		if (spaltenBez.equals("bewertung_note")) { row.setRatingGrade(resultSet.getInt("bewertung_note")); return; }
		if (spaltenBez.equals("bewertung_note_bez")) { row.setRatingGradeName(resultSet.getString("bewertung_note_bez")); return; }
		if (spaltenBez.equals("bewertung_note_farbe")) { row.setRatingGradeColor(resultSet.getString("bewertung_note_farbe")); return; }
		// Same NULL guard as gewichtung: only a non-NULL score is converted with Money.fromFloat
		// and stored.
		if (spaltenBez.equals("bewertung_abs")) { float f = resultSet.getFloat("bewertung_abs"); if (resultSet.wasNull() == false) row.setRatingScore(Money.fromFloat(f)); return; }
		if (spaltenBez.equals("bewertung_kommentar")) { row.setRatingComment(resultSet.getString("bewertung_kommentar")); return; }

		// Static error call, since this method has no instance log field.
		AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + spaltenBez);
	} // setFromResultSet

}
