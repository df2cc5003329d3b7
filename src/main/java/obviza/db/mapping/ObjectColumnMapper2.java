/*
 * Maps DictionarySet entities between database rows and display strings. The ColumnSpec overload
 * of formatValue splits creation and update instants into date and time text, while the String
 * overload prints the raw Date for those keys and accepts objnummer beside -5. populate copies one
 * column from the current ResultSet row per call, with the index keyed objid and timestamps under
 * -6/createdt and -7/updatedt. Apart from the index and the two timestamps, each field is read
 * with getString and printed with + "". Unmatched names reach the error exit.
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
import obviza.dictionary.DictionarySet;

/**
 * Column configuration for DictionarySet entities
 */
public class ObjectColumnMapper2 implements ValueFormatter {

	/**
	 * Used for date formatting and for exitWithError when formatValue meets an unknown name.
	 */
	private AppState logger;

	public ObjectColumnMapper2(AppState logger) {
		this.logger = logger;
	};

	@Override
	public String formatValue(Object object, ColumnSpec spec) {
		// The cast fails with ClassCastException if object is not a DictionarySet. Names are
		// tested in order and the first match wins, and each name appears only once in the chain.
		if (spec.getName().equals("id")) 					return DictionarySet.class.cast(object).getIndex() + "";
		else if (spec.getName().equals("-1")) { Date date = DictionarySet.class.cast(object).getCreatedAt(); return DateUtils.formatDatePattern(logger, date); }
		else if (spec.getName().equals("-2"))	return DateFormats.formatTime(DictionarySet.class.cast(object).getCreatedAt());
		else if (spec.getName().equals("-3")) { Date date = DictionarySet.class.cast(object).getUpdatedAt(); return DateUtils.formatDatePattern(logger, date); }
		else if (spec.getName().equals("-4"))	return DateFormats.formatTime(DictionarySet.class.cast(object).getUpdatedAt());
		else if (spec.getName().equals("-5"))			return DictionarySet.class.cast(object).getObjectNumber() +"";
		
		else if (spec.getName().equals("create_ben")) return DictionarySet.class.cast(object).getCreatedBy() + "";
		else if (spec.getName().equals("update_ben")) return DictionarySet.class.cast(object).getUpdatedBy() + "";
		else if (spec.getName().equals("bez")) return DictionarySet.class.cast(object).getName() + "";
		else if (spec.getName().equals("kat")) return DictionarySet.class.cast(object).getCategory() + "";
		else if (spec.getName().equals("subkat")) return DictionarySet.class.cast(object).getSubcategory() + "";
		else if (spec.getName().equals("bes")) return DictionarySet.class.cast(object).getDescription() + "";
		else if (spec.getName().equals("zusatzfeld_1")) return DictionarySet.class.cast(object).getExtraField1() + "";
		else if (spec.getName().equals("zusatzfeld_2")) return DictionarySet.class.cast(object).getExtraField2() + "";
		else if (spec.getName().equals("zusatzfeld_3")) return DictionarySet.class.cast(object).getExtraField3() + "";
		
		else logger.exitWithError("Implementierung fehlt! " + "Spalte: " + spec.getName());
		// Returned only if exitWithError comes back, so the caller gets empty cell text.
		return "";
	}
	
	@Override
	public String formatValue(Object object, String columnShortName) {
		// For -1 to -4 this gives Date.toString() of createdAt or updatedAt rather than the split
		// date and time of the ColumnSpec overload; an unset date gives the text null.
		if 		(columnShortName.equals("id")) 						return DictionarySet.class.cast(object).getIndex() + "";
		else if (columnShortName.equals("-1"))			return DictionarySet.class.cast(object).getCreatedAt() + "";
		else if (columnShortName.equals("-2")) 			return DictionarySet.class.cast(object).getCreatedAt() + "";
		else if ((columnShortName.equals("-3")))			return DictionarySet.class.cast(object).getUpdatedAt() + "";
		else if ((columnShortName.equals("-4"))) 			return DictionarySet.class.cast(object).getUpdatedAt() + "";
		else if ((columnShortName.equals("-5")) || (columnShortName.equals("objnummer"))) 			return DictionarySet.class.cast(object).getObjectNumber() + "";
		else if ((columnShortName.equals("create_ben"))) 		return DictionarySet.class.cast(object).getCreatedBy() + "";
		else if ((columnShortName.equals("update_ben"))) 		return DictionarySet.class.cast(object).getUpdatedBy() + "";
		else if ((columnShortName.equals("bez"))) 			return DictionarySet.class.cast(object).getName() + "";
		else if ((columnShortName.equals("kat"))) 				return DictionarySet.class.cast(object).getCategory() + "";
		else if ((columnShortName.equals("subkat"))) 			return DictionarySet.class.cast(object).getSubcategory() + "";
		else if ((columnShortName.equals("bes"))) 		return DictionarySet.class.cast(object).getDescription() + "";
		else if ((columnShortName.equals("zusatzfeld_1"))) 		return DictionarySet.class.cast(object).getExtraField1() + "";
		else if ((columnShortName.equals("zusatzfeld_2"))) 			return DictionarySet.class.cast(object).getExtraField2() + "";
		else if ((columnShortName.equals("zusatzfeld_3")))	return DictionarySet.class.cast(object).getExtraField3() + "";
		else logger.exitWithError("Implementierung fehlt! spaltenBez: " + columnShortName);
		return "";
	}

	/**
	 * Sets exactly one field per call. A SQL NULL read through getString or getTimestamp is stored
	 * as null, while a NULL objid becomes 0 through getInt.
	 */
	public static void populate(DictionarySet dictionarySet, String columnShortName, ResultSet		rs) throws SQLException {

		// Aliases read a fixed column, so -5 still reads objnummer and -6 still reads createdt.
		// The display keys -1 to -4 have no branch here and reach the error exit.
		if (columnShortName.equals("objid")) 			dictionarySet.setIndex(						rs.getInt("objid"));
		else if ((columnShortName.equals("-6")) || (columnShortName.equals("createdt")))			dictionarySet.setCreatedAt(			rs.getTimestamp("createdt"));
		else if ((columnShortName.equals("-7")) || (columnShortName.equals("updatedt"))) 			dictionarySet.setUpdatedAt(			rs.getTimestamp("updatedt"));

		else if ((columnShortName.equals("-5")) || (columnShortName.equals("objnummer"))) 		dictionarySet.setObjectNumber(		rs.getString("objnummer"));

		else if ((columnShortName.equals("create_ben"))) 	dictionarySet.setCreatedBy(			rs.getString("create_ben"));
		else if ((columnShortName.equals("update_ben"))) 	dictionarySet.setUpdatedBy(			rs.getString("update_ben"));
		else if ((columnShortName.equals("bez"))) 			dictionarySet.setName(					rs.getString("bez"));
		else if ((columnShortName.equals("kat"))) 				dictionarySet.setCategory(			rs.getString("kat"));
		else if ((columnShortName.equals("subkat"))) 			dictionarySet.setSubcategory(		rs.getString("subkat"));
		else if ((columnShortName.equals("bes"))) 			dictionarySet.setDescription(				rs.getString("bes"));
		
		else if ((columnShortName.equals("zusatzfeld_1"))) 			dictionarySet.setExtraField1(rs.getString("zusatzfeld_1"));
		else if ((columnShortName.equals("zusatzfeld_2"))) 			dictionarySet.setExtraField2(rs.getString("zusatzfeld_2"));
		else if ((columnShortName.equals("zusatzfeld_3"))) 			dictionarySet.setExtraField3(rs.getString("zusatzfeld_3"));


		else AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnShortName);
	}
	

}
