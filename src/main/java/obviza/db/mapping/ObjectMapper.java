/*
 * Maps Person records to strings and fills them from JDBC rows, keyed by column name. Besides
 * name1 and bemerkung, the record carries metadata selected by negative keys: created and updated
 * timestamps, and an object number. The ColumnSpec overload of formatValue renders date and time
 * separately. The string overload concatenates the timestamps directly, and bindRow loads them
 * with getTimestamp. Unknown names go to an AppState error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.ValueFormatter;
import obviza.dictionary.Person;

public class ObjectMapper implements ValueFormatter {

	private AppState log = null;


	public ObjectMapper(AppState log) {
		this.log = log;
	}


	// negative column keys stand for the record's metadata (created/updated date and time, object number)
	@Override
	public String formatValue(Object obj, ColumnSpec column) {
		// Keys -1 and -3 format the date part of createdt and updatedt through
		// DateUtils.formatDatePattern, which receives log. Keys -2 and -4 give the time of the
		// same timestamps through DateFormats.formatTime.
		if (column.getName().equals("id")) {
			return "" + ((Person) obj).getId();
		}
		else
		if (column.getName().equals("-1")) {
			Date date = ((Person) obj).getCreatedt();
			return DateUtils.formatDatePattern(log, date);
		}
		else
		if (column.getName().equals("-2")) {
			return DateFormats.formatTime(((Person) obj).getCreatedt());
		}
		else
		if (column.getName().equals("-3")) {
			Date date = ((Person) obj).getUpdatedt();
			return DateUtils.formatDatePattern(log, date);
		}
		else
		if (column.getName().equals("-4")) {
			return DateFormats.formatTime(((Person) obj).getUpdatedt());
		}
		else
		if (column.getName().equals("-5")) {
			return "" + ((Person) obj).getObjnummer();
		}
		else
		if (column.getName().equals("name1")) {
			return "" + ((Person) obj).getName1();
		}
		else
		if (column.getName().equals("bemerkung")) {
			return "" + ((Person) obj).getBemerkung();
		}
		else {
			log.exitWithError("Implementierung fehlt! Spalte: " + column.getName());
		}
		return "";
	}

	/**
	 * Here -5 and "objnummer" both select the object number. Keys -1 to -4 concatenate the Date
	 * itself, giving its toString text, or "null" when unset, so -1 and -2 return the same string.
	 */
	@Override
	public String formatValue(Object obj, String spaltenBez) {
		if (spaltenBez.equals("id")) {
			return "" + ((Person) obj).getId();
		}
		else
		if (spaltenBez.equals("-1")) {
			return "" + ((Person) obj).getCreatedt();
		}
		else
		if (spaltenBez.equals("-2")) {
			return "" + ((Person) obj).getCreatedt();
		}
		else
		if (spaltenBez.equals("-3")) {
			return "" + ((Person) obj).getUpdatedt();
		}
		else
		if (spaltenBez.equals("-4")) {
			return "" + ((Person) obj).getUpdatedt();
		}
		else
		if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer")) {
			return "" + ((Person) obj).getObjnummer();
		}
		else
		if (spaltenBez.equals("name1")) {
			return "" + ((Person) obj).getName1();
		}
		else
		if (spaltenBez.equals("bemerkung")) {
			return "" + ((Person) obj).getBemerkung();
		}
		else {
			log.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		}
		return "";
	}


	/**
	 * The timestamps are keyed -6 and -7 or by their column names here, not -1 to -4 as in
	 * formatValue. getTimestamp keeps the time of day, which formatValue shows under -2 and -4.
	 * Per JDBC, a NULL timestamp or text leaves the property null.
	 */
	public static void bindRow(Person row, String colBezeichnung, ResultSet rsSelect) throws SQLException {
		if (colBezeichnung.equals("objid")) {
			row.setId(rsSelect.getInt("objid"));
		}
		else
		if (colBezeichnung.equals("-6") || colBezeichnung.equals("createdt")) {
			row.setCreatedt(rsSelect.getTimestamp("createdt"));
		}
		else
		if (colBezeichnung.equals("-7") || colBezeichnung.equals("updatedt")) {
			row.setUpdatedt(rsSelect.getTimestamp("updatedt"));
		}
		else
		if (colBezeichnung.equals("-5") || colBezeichnung.equals("objnummer")) {
			row.setObjnummer(rsSelect.getString("objnummer"));
		}
		else
		if (colBezeichnung.equals("name1")) {
			row.setName1(rsSelect.getString("name1"));
		}
		else
		if (colBezeichnung.equals("bemerkung")) {
			row.setBemerkung(rsSelect.getString("bemerkung"));
		}
		else {
			// Static, so unknown names go to AppState.exitOnError rather than the log field.
			AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colBezeichnung);
		}
	}


}
