/*
 * Adapts a ValueFormatter by delegating both formatValue overloads to the wrapped mapper. Every
 * other public method forwards to formatValue(Object, String), so all of them return exactly the
 * text the mapper gives for a row and a column name. Callers may use whichever name they like
 * without any change in result. Changing the column text therefore means changing the mapper or
 * that one String overload.
 */
package obviza.db.mapping;

import obviza.app.core.table.ColumnSpec;
import obviza.core.ValueFormatter;

/**
 * The ValueFormatter of one table as TableFactory hands it out. Besides the two formatValue
 * methods of its mapper it answers the text of one column of a row under the other names its
 * callers use.
 */
public class CellFormatter implements ValueFormatter {

	/**
	 * Set only by the constructor and never checked for null; a null mapper fails on the first
	 * formatting call.
	 */
	private ValueFormatter mapper;

	public CellFormatter(ValueFormatter mapper) {
		this.mapper = mapper;
	}

	@Override
	public String formatValue(Object row, ColumnSpec column) {
		// The ColumnSpec overload goes straight to the mapper and is not reached by any of the
		// aliases below.
		return mapper.formatValue(row, column);
	}

	@Override
	public String formatValue(Object row, String column) {
		// This is the single point every alias below ends in.
		return mapper.formatValue(row, column);
	}

	// The text of one column under the names its callers use.

	public String format(Object row, String column) {
		// The call goes through this.formatValue rather than the mapper, so a subclass overriding
		// the String overload changes all the aliases at once.
		return formatValue(row, column);
	}

	public String getValue(Object row, String column) {
		return formatValue(row, column);
	}

	public String getText(Object row, String column) {
		return formatValue(row, column);
	}

	public String getDisplayValue(Object row, String column) {
		return formatValue(row, column);
	}

	public String getColumnText(Object row, String column) {
		return formatValue(row, column);
	}

	public String formatCell(Object row, String column) {
		return formatValue(row, column);
	}

	public String getFieldText(Object row, String column) {
		return formatValue(row, column);
	}

	public String getColumnValue(Object row, String column) {
		return formatValue(row, column);
	}

	public String getColumn(Object row, String column) {
		return formatValue(row, column);
	}

	public String getLabel(Object row, String column) {
		return formatValue(row, column);
	}

	public String getFieldValue(Object row, String column) {
		return formatValue(row, column);
	}

	public String getDisplayText(Object row, String column) {
		return formatValue(row, column);
	}

	public String formatRow(Object row, String column) {
		return formatValue(row, column);
	}

	public String formatLabel(Object row, String column) {
		return formatValue(row, column);
	}

	public String formatId(Object row, String column) {
		return formatValue(row, column);
	}

	public String formatColumn(Object row, String column) {
		return formatValue(row, column);
	}

	public String describe(Object row, String column) {
		return formatValue(row, column);
	}

	public String rowLabel(Object row, String column) {
		return formatValue(row, column);
	}

	/**
	 * Same result as every other alias: only the row and the column name reach the mapper.
	 */
	public String get(Object row, String column) {
		return formatValue(row, column);
	}

	public String formatName(Object row, String column) {
		return formatValue(row, column);
	}

	public String formatKey(Object row, String column) {
		return formatValue(row, column);
	}

	public String getRowLabel(Object row, String column) {
		return formatValue(row, column);
	}

	public String buildLabel(Object row, String column) {
		return formatValue(row, column);
	}

	/**
	 * Like the methods above, the column name is passed through as is, and a null or unknown name
	 * is left to the mapper.
	 */
	public String buildKey(Object row, String column) {
		return formatValue(row, column);
	}
}
