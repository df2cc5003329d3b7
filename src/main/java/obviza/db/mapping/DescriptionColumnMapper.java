/*
 * Maps TestStrategie entities between database rows and display text. The ColumnSpec overload of
 * formatValue renders creation and update times as separate date and time strings. The String
 * overload returns the raw Date text for the same keys and also accepts objnummer as an alias of
 * -5. populate loads timestamps under -6/createdt and -7/updatedt, keys the index as objid, and
 * reads the number from objnummer whichever alias was passed.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.dictionary.TestStrategie;

public class DescriptionColumnMapper implements ValueFormatter {

	/**
	 * Passed to DateUtils.formatDatePattern and used for the error exit on unmatched names.
	 */
	private AppState logger;
	public DescriptionColumnMapper(AppState logger) {
		this.logger = logger;
	};

	@Override
	public String formatValue(Object object, ColumnSpec spec) {
		// Keys -1 and -3 give the date part through DateUtils.formatDatePattern, and -2 and -4 the
		// time part through DateFormats.formatTime, for createdAt and updatedAt respectively.
		if (spec.getName().equals("id")) 					return TestStrategie.class.cast(object).getIndex() + "";
		else if (spec.getName().equals("-1")) { Date date = TestStrategie.class.cast(object).getCreatedAt(); return DateUtils.formatDatePattern(logger, date); }
		else if (spec.getName().equals("-2"))			return DateFormats.formatTime(TestStrategie.class.cast(object).getCreatedAt());
		else if (spec.getName().equals("-3")) { Date date = TestStrategie.class.cast(object).getUpdatedAt(); return DateUtils.formatDatePattern(logger, date); }
		else if (spec.getName().equals("-4"))			return DateFormats.formatTime(TestStrategie.class.cast(object).getUpdatedAt());
		else if (spec.getName().equals("-5"))					return TestStrategie.class.cast(object).getNumber() +"";
		else if (spec.getName().equals("bez")) 			return TestStrategie.class.cast(object).getName() + "";
		else if (spec.getName().equals("bes")) 		return TestStrategie.class.cast(object).getDescription() + "";		

		else logger.exitWithError("Implementierung fehlt! " + "Spalte: " + spec.getName());
		return "";
	}
	@Override
	public String formatValue(Object object, String spaltenBez) {
		// Here -1 and -2 both return createdAt as Date.toString() text (or null when unset), as do
		// -3 and -4 for updatedAt, so the date and time split exists only in the ColumnSpec
		// overload.
		if 		(spaltenBez.equals("id")) 				return TestStrategie.class.cast(object).getIndex() + "";
		else if (spaltenBez.equals("-1"))		return TestStrategie.class.cast(object).getCreatedAt() + "";
		else if (spaltenBez.equals("-2")) 		return TestStrategie.class.cast(object).getCreatedAt() + "";
		else if ((spaltenBez.equals("-3")))	return TestStrategie.class.cast(object).getUpdatedAt() + "";
		else if ((spaltenBez.equals("-4"))) 		return TestStrategie.class.cast(object).getUpdatedAt() + "";
		else if ((spaltenBez.equals("-5")) || (spaltenBez.equals("objnummer"))) 		return TestStrategie.class.cast(object).getNumber() + "";
		else if ((spaltenBez.equals("bez"))) 	return TestStrategie.class.cast(object).getName() + "";
		else if ((spaltenBez.equals("bes"))) 	return TestStrategie.class.cast(object).getDescription() + "";
		else logger.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
		return "";
	}

	public static void populate(TestStrategie testStrategie, String columnShortName, ResultSet		rs) throws SQLException {

		// Timestamps come from getTimestamp, whose java.sql.Timestamp is a subclass of Date, and
		// SQL NULL gives a null date. Both aliases read the same column: -6 and createdt both read
		// createdt.
		if (columnShortName.equals("objid")) 			testStrategie.setIndex(						rs.getInt("objid"));
		else if ((columnShortName.equals("-6")) || (columnShortName.equals("createdt")))			testStrategie.setCreatedAt(			rs.getTimestamp("createdt"));
		else if ((columnShortName.equals("-7")) || (columnShortName.equals("updatedt"))) 			testStrategie.setUpdatedAt(			rs.getTimestamp("updatedt"));
		else if ((columnShortName.equals("-5")) || (columnShortName.equals("objnummer"))) 		testStrategie.setNumber(		rs.getString("objnummer"));

		else if ((columnShortName.equals("bez"))) 			testStrategie.setName(rs.getString("bez"));
		else if ((columnShortName.equals("bes"))) 			testStrategie.setDescription(				rs.getString("bes"));

		else AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnShortName);

	}
}
