/*
 * Maps CategoryMapping entities between database rows and display text. Both formatValue overloads
 * turn one field into text, picked by column name (id, kat, subkat or def). The static populate
 * copies one named column from a ResultSet into the entity, and keys the index as objid rather
 * than id. Any other name is passed to the error exit, with that name in the message.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.CategoryMapping;

/**
 * Column configuration for CategoryMapping entities
 */
public class CategoryColumnMapper2 implements ValueFormatter {
	/**
	 * Error sink for the instance methods only; the static populate calls AppState.exitOnError
	 * instead.
	 */
	private AppState logger;

	public CategoryColumnMapper2(AppState logger) {
		this.logger = logger;
	}

	@Override
	public String formatValue(Object object, ColumnSpec spec) {


		// The cast throws ClassCastException for any other type, and + "" turns each value into
		// text, so a null reference becomes the text null.
		if (spec.getName().equals("id")) 					return CategoryMapping.class.cast(object).getIndex() + "";
		else if (spec.getName().equals("kat")) 				return CategoryMapping.class.cast(object).getCategory() + "";
		else if (spec.getName().equals("subkat")) 			return CategoryMapping.class.cast(object).getSubcategory() + "";
		else if (spec.getName().equals("def")) 			return CategoryMapping.class.cast(object).isStandard() + "";	
		
		else logger.exitWithError("Implementierung fehlt! " + "Spalte: " + spec.getName());
		// Reached only if exitWithError returns, and then the caller gets an empty string.
		return "";
	}
	
	@Override
	public String formatValue(Object object, String columnShortName) {


		if (columnShortName.equals("id")) 			return CategoryMapping.class.cast(object).getIndex() + "";
		else if (columnShortName.equals("kat")) 		return CategoryMapping.class.cast(object).getCategory() + "";
		else if (columnShortName.equals("subkat")) 	return CategoryMapping.class.cast(object).getSubcategory() + "";
		else if (columnShortName.equals("def")) 	return CategoryMapping.class.cast(object).isStandard() + "";	
		else logger.exitWithError("Implementierung fehlt! spaltenBez: " + columnShortName);
		return "";
	}

	/**
	 * Index is read from the objid column here, although formatValue uses the key id for the same
	 * field.
	 */
	public static void populate(CategoryMapping		categoryMapping, String columnShortName, ResultSet		rs) throws SQLException {


		if (columnShortName.equals("objid")) 						categoryMapping.setIndex(			rs.getInt("objid"));

		else if ((columnShortName.equals("kat"))) 				categoryMapping.setCategory(		rs.getString("kat"));
		else if ((columnShortName.equals("subkat"))) 			categoryMapping.setSubcategory(		rs.getString("subkat"));
		else if ((columnShortName.equals("def"))) 			categoryMapping.setStandard(		rs.getBoolean("def"));

		else AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnShortName);
	}

}
