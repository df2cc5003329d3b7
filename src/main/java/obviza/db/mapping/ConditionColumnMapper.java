/*
 * Converts TestStrategieStep condition entities to and from their table and database forms. Both
 * formatValue overloads match the same fourteen column names and differ only in taking a
 * ColumnSpec or a bare name. populate fills one field per call from the ResultSet's current row,
 * so loading a full row takes one call per column. Thresholds and operators stay strings
 * throughout, while the two weight values pass through Money: built from a float on load and
 * printed with Money.formatDefault on display. Unknown names go to the error exit.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.TestStrategieStep;

/**
 * Config for TestStrategieStep (condition) entities
 */
public class ConditionColumnMapper implements ValueFormatter {

	/**
	 * Receives the exitWithError call for names that formatValue does not match.
	 */
	private AppState logger;
	public ConditionColumnMapper(AppState logger) {
		this.logger = logger;
	
	}
	@Override
	public String formatValue(Object object, ColumnSpec spec) {
		
		// Names are tested in a fixed if-else chain of up to fourteen string comparisons. A new
		// column needs a branch here and also in the String overload, or the two overloads will
		// stop giving the same result.
		if        (spec.getName().equals("id")) 					return TestStrategieStep.class.cast(object).getIndex() + "";
		else if   (spec.getName().equals("test_strategie_id")) 	return TestStrategieStep.class.cast(object).getStrategyId() + "";
		else if   (spec.getName().equals("pos")) 	 			return TestStrategieStep.class.cast(object).getPosition() + "";
		else if   (spec.getName().equals("anz")) 		 		return TestStrategieStep.class.cast(object).getMaxCount() + "";
		else if   (spec.getName().equals("bed_typ")) 		 	return TestStrategieStep.class.cast(object).getConditionType() + "";
		else if   (spec.getName().equals("bed_schw_operator1")) return TestStrategieStep.class.cast(object).getThresholdOperator1() + "";
		else if   (spec.getName().equals("bed_schw_wert1")) 	return TestStrategieStep.class.cast(object).getThresholdValue1() + "";
		else if   (spec.getName().equals("bed_schw_operator2")) return TestStrategieStep.class.cast(object).getThresholdOperator2() + "";
		else if   (spec.getName().equals("bed_schw_wert2")) 	return TestStrategieStep.class.cast(object).getThresholdValue2() + "";
		else if   (spec.getName().equals("bed_gew_operator1")) 	return TestStrategieStep.class.cast(object).getWeightOperator1() + "";
		else if   (spec.getName().equals("bed_gew_wert1")) 		return Money.formatDefault(TestStrategieStep.class.cast(object).getWeightValue1());
		else if   (spec.getName().equals("bed_gew_operator2")) 	return TestStrategieStep.class.cast(object).getWeightOperator2() + "";
		else if   (spec.getName().equals("bed_gew_wert2")) 		return Money.formatDefault(TestStrategieStep.class.cast(object).getWeightValue2());
		else if   (spec.getName().equals("bes")) 		 		return TestStrategieStep.class.cast(object).getDescription() + ""; 
		else logger.exitWithError("Implementierung fehlt! " + "Spalte: " + spec.getName());
		// Fallback if exitWithError returns: the caller gets an empty string instead of a field
		// value.
		return "";
	}
	
	/**
	 * Same mapping as the ColumnSpec overload, keyed by the plain name. For example, a spec named
	 * bed_gew_wert1 and the string bed_gew_wert1 give the same Money.formatDefault text.
	 */
	@Override
	public String formatValue(Object object, String columnName) {
		
		// A non-TestStrategieStep object fails at the cast with ClassCastException before any text
		// is produced.
		if        (columnName.equals("id")) 					return TestStrategieStep.class.cast(object).getIndex() + "";
		else if   (columnName.equals("test_strategie_id")) 	return TestStrategieStep.class.cast(object).getStrategyId() + "";
		else if   (columnName.equals("pos")) 	 			return TestStrategieStep.class.cast(object).getPosition() + "";
		else if   (columnName.equals("anz")) 		 		return TestStrategieStep.class.cast(object).getMaxCount() + "";
		else if   (columnName.equals("bed_typ")) 		 	return TestStrategieStep.class.cast(object).getConditionType() + "";
		else if   (columnName.equals("bed_schw_operator1")) return TestStrategieStep.class.cast(object).getThresholdOperator1() + "";
		else if   (columnName.equals("bed_schw_wert1")) 	return TestStrategieStep.class.cast(object).getThresholdValue1() + "";
		else if   (columnName.equals("bed_schw_operator2")) return TestStrategieStep.class.cast(object).getThresholdOperator2() + "";
		else if   (columnName.equals("bed_schw_wert2")) 	return TestStrategieStep.class.cast(object).getThresholdValue2() + "";
		else if   (columnName.equals("bed_gew_operator1")) 	return TestStrategieStep.class.cast(object).getWeightOperator1() + "";
		else if   (columnName.equals("bed_gew_wert1")) 		return Money.formatDefault(TestStrategieStep.class.cast(object).getWeightValue1());
		else if   (columnName.equals("bed_gew_operator2")) 	return TestStrategieStep.class.cast(object).getWeightOperator2() + "";
		else if   (columnName.equals("bed_gew_wert2")) 		return Money.formatDefault(TestStrategieStep.class.cast(object).getWeightValue2());
		else if   (columnName.equals("bes")) 		 		return TestStrategieStep.class.cast(object).getDescription() + ""; 
		else logger.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
		return "";
	}
	
	/**
	 * Reads the single column named by columnShortName from the row the ResultSet is positioned on
	 * and stores it in condition. The index is keyed objid here, whereas formatValue uses id. anz
	 * is read with getString, while objid, test_strategie_id and pos use getInt.
	 */
	public static void populate(TestStrategieStep condition, String columnShortName, ResultSet		rs) throws SQLException {

		// getInt yields 0 for SQL NULL, and these integer columns are not checked with wasNull, so
		// a NULL value loads as 0.
		if      (columnShortName.equals("objid")) 						condition.setIndex(						rs.getInt("objid"));
		else if (columnShortName.equals("test_strategie_id")) 			condition.setStrategyId(	rs.getInt("test_strategie_id"));
		else if (columnShortName.equals("pos")) 						condition.setPosition(						rs.getInt("pos"));
		else if (columnShortName.equals("anz"))							condition.setMaxCount(			rs.getString("anz"));
		else if (columnShortName.equals("bed_typ"))						condition.setConditionType(					rs.getString("bed_typ"));
		else if (columnShortName.equals("bed_schw_operator1")) 			condition.setThresholdOperator1(	rs.getString("bed_schw_operator1"));
		else if (columnShortName.equals("bed_schw_wert1")) 				condition.setThresholdValue1(		rs.getString("bed_schw_wert1"));
		else if (columnShortName.equals("bed_schw_operator2")) 			condition.setThresholdOperator2(	rs.getString("bed_schw_operator2"));
		else if (columnShortName.equals("bed_schw_wert2")) 				condition.setThresholdValue2(		rs.getString("bed_schw_wert2"));
		else if (columnShortName.equals("bed_gew_operator1")) 			condition.setWeightOperator1(	rs.getString("bed_gew_operator1"));
		else if (columnShortName.equals("bed_gew_wert1")) {
			// SQL NULL leaves the weight unset
			float value = rs.getFloat("bed_gew_wert1"); 
			// wasNull reports on the most recent getter, so it must follow getFloat directly.
			// getFloat returns 0 for NULL, so without the check a NULL would be stored as a weight
			// of zero instead of leaving the weight unset.
			if (!rs.wasNull()) condition.setWeightValue1(
					Money.fromFloat(value)
			);
		} else if (columnShortName.equals("bed_gew_operator2")) 		condition.setWeightOperator2(	rs.getString("bed_gew_operator2"));
		else if (columnShortName.equals("bed_gew_wert2")) {
			// Same NULL handling as bed_gew_wert1, applied to the second weight column.
			float colValue = rs.getFloat("bed_gew_wert2"); 
			if (!rs.wasNull()) condition.setWeightValue2(
					Money.fromFloat(colValue)
			);
		}	else if (columnShortName.equals("bes"))					 	condition.setDescription( 					rs.getString("bes"));

		else AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnShortName);
	}
}
