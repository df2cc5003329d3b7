package obviza.app.core.table;

import obviza.core.Translator.Messages;

/**
 * One column of a list view: its type (7 = number, negative = the record's dates, times and
 * number), width, key (the name the formatters match on), label and an optional qualifier that
 * tells apart columns with the same label.
 */
public class ColumnSpec {

	private final int type;
	private int width;
	private final String name;
	private final String label;
	private final String qualifier;

	public ColumnSpec(int type, int width, String name, String label, String qualifier) {
		this.type = type;
		this.width = width;
		this.name = name;
		this.label = label;
		this.qualifier = qualifier;
	}

	public int getType() {
		return type;
	}

	public int getWidth() {
		return width;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getQualifier() {
		return qualifier;
	}


	public void setWidth(int width) {
		this.width = width;
	}

	// The key under the other names its callers use.

	public String getKey() {
		return name;
	}

	public String getColumnName() {
		return name;
	}

	public String getColumnId() {
		return name;
	}

	public String getColumn() {
		return name;
	}

	public String getId() {
		return name;
	}

	public String getIndex() {
		return name;
	}

	public String getCode() {
		return name;
	}

	public String getFieldName() {
		return name;
	}

	public String getField() {
		return name;
	}

	public String getSpecifier() {
		return name;
	}

	public String getSymbol() {
		return name;
	}

	public String getLabelKey() {
		return label;
	}

	public String getFormat() {
		return qualifier;
	}

	public String getDisplayName() {
		return getTitle();
	}

	/** The column header: the translated label, followed by the translated qualifier if any. */
	public String getTitle() {
		String title = Messages.translate(label);
		if (qualifier != null && !qualifier.isEmpty())
			title += " " + Messages.translate(qualifier);
		return title;
	}

	@Override
	public String toString() {
		return getTitle();
	}
}
