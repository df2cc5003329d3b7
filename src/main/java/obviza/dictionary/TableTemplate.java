/*
 * Describes a table template made of a label, a column count, four column texts and a default
 * flag, and lists field changes between two versions. diff dispatches on which side is null to
 * helpers that append rows through the inherited addRow as a translated caption, an old value and
 * a new value. Empty texts are skipped for new and removed rows, while the column count and the
 * default flag always appear. In the add and remove helpers the count is turned into a string, but
 * in the change helper it is passed as an int. cloneRow copies the inherited index and every
 * field.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class TableTemplate extends DataRow {
	/**
	 * Static key fixed for the class, not for individual instances.
	 */
	protected static String dictKey = "dict_footer";
	
	/**
	 * The string fields start empty rather than null because the diff helpers call isEmpty and
	 * equals on each of them; any of them set to null makes those calls throw
	 * NullPointerException.
	 */
	private String label = "";
	/**
	 * Starts at 0. No setter here checks it against how many column texts are filled.
	 */
	private int columnCount = 0;
	private String col1 = "";
	private String col2 = "";
	private String col3 = "";
	private String col4 = "";
	private boolean isDefault = false;
	
	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}
	
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * @return the columnCount
	 */
	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * @param columnCount the columnCount to set
	 */
	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	/**
	 * @return the col1
	 */
	public String getCol1() {
		return col1;
	}
	
	/**
	 * @param col1 the col1 to set
	 */
	public void setCol1(String col1) {
		this.col1 = col1;
	}
	
	/**
	 * @return the col2
	 */
	public String getCol2() {
		return col2;
	}
	
	/**
	 * @param col2 the col2 to set
	 */
	public void setCol2(String col2) {
		this.col2 = col2;
	}
	
	/**
	 * @return the col3
	 */
	public String getCol3() {
		return col3;
	}
	
	/**
	 * @param col3 the col3 to set
	 */
	public void setCol3(String col3) {
		this.col3 = col3;
	}
	
	/**
	 * @return the col4
	 */
	public String getCol4() {
		return col4;
	}
	
	/**
	 * @param col4 the col4 to set
	 */
	public void setCol4(String col4) {
		this.col4 = col4;
	}
	
	/**
	 * @return the isDefault
	 */
	public boolean isDefault() {
		return isDefault;
	}

	/**
	 * @param isDefault the isDefault to set
	 */
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		// Example: label Totals, 2 columns, texts Net and Gross gives [bez=Totals, anz=2,
		// col1=Net, col2=Gross, col3=, col4=, def=false].
		return "[bez=" + this.label + ", anz=" + this.columnCount + ", col1=" + this.col1 + ", col2=" + this.col2 + ", col3=" + this.col3 + ", col4=" + this.col4 + ", def=" + this.isDefault + "]";
	}
	
	/**
	 * Gibt die Liste der Unterschiede zwischen zwei Fußtextvorlagen zurück.
	 */
	public static List diff(TableTemplate before, TableTemplate after) {
		// No branch matches when both sides are null, so the result is then an empty list.
		List diff = new ArrayList();
		if (before == null && after != null) {
			TableTemplate.addNewValues(diff, after);
		} else if (before != null && after != null) {
			TableTemplate.addChangedValues(diff, before, after);
		} else if (before != null && after == null) {
			TableTemplate.addOldValues(diff, before);
		}
		return diff;
	}
	
	/**
	 * Adds rows in a fixed order: label, column count, columns 1 to 4, then default.
	 */
	public static void addNewValues(List diff, TableTemplate t) {
		if (!t.getLabel().isEmpty()) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("bezeichnung"), "", t.getLabel());
		}
		// Always added, even for a count of 0, and as text with an empty old side; a count of 3
		// becomes the row "", "3".
		TableTemplate.addRow(diff, AppState.getInstance().translate("spaltenanzahl"), "", "" + t.getColumnCount());
		if (!t.getCol1().isEmpty()) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("spalte_1"), "", t.getCol1());
		}
		if (!t.getCol2().isEmpty()) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("spalte_2"), "", t.getCol2());
		}
		if (!t.getCol3().isEmpty()) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("spalte_3"), "", t.getCol3());
		}
		if (!t.getCol4().isEmpty()) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("spalte_4"), "", t.getCol4());
		}
		// The flag alone uses null rather than an empty string for its missing old value.
		TableTemplate.addRow(diff, AppState.getInstance().translate("standard"), null, t.isDefault());
	}
	
	/**
	 * Each field is compared on its own, so two tables that differ only in column 3 add one row.
	 */
	public static void addChangedValues(List diff, TableTemplate before, TableTemplate after) {
		if (!before.getLabel().equals(after.getLabel())) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("bezeichnung"), before.getLabel(), after.getLabel());
		}
		if (before.getColumnCount() != after.getColumnCount()) {
			// Here the counts go in as int values boxed to Integer, not as strings; a change from
			// 2 to 4 gives the row 2, 4.
			TableTemplate.addRow(diff, AppState.getInstance().translate("spaltenanzahl"), before.getColumnCount(), after.getColumnCount());
		}
		if (!before.getCol1().equals(after.getCol1())) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("spalte_1"), before.getCol1(), after.getCol1());
		}
		if (!before.getCol2().equals(after.getCol2())) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("spalte_2"), before.getCol2(), after.getCol2());
		}
		if (!before.getCol3().equals(after.getCol3())) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("spalte_3"), before.getCol3(), after.getCol3());
		}
		if (!before.getCol4().equals(after.getCol4())) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("spalte_4"), before.getCol4(), after.getCol4());
		}
		if (before.isDefault() != after.isDefault()) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("standard"), before.isDefault(), after.isDefault());
		}
	}
	
	/**
	 * Mirrors addNewValues in the same order, with old values on the left.
	 */
	public static void addOldValues(List diff, TableTemplate before) {
		if (!before.getLabel().isEmpty()) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("bezeichnung"), before.getLabel(), "");
		}
		// The count is again converted to text, with an empty string as the new value.
		TableTemplate.addRow(diff, AppState.getInstance().translate("spaltenanzahl"), "" + before.getColumnCount(), "");
		if (!before.getCol1().isEmpty()) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("spalte_1"), before.getCol1(), "");
		}
		if (!before.getCol2().isEmpty()) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("spalte_2"), before.getCol2(), "");
		}
		if (!before.getCol3().isEmpty()) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("spalte_3"), before.getCol3(), "");
		}
		if (!before.getCol4().isEmpty()) {
			TableTemplate.addRow(diff, AppState.getInstance().translate("spalte_4"), before.getCol4(), "");
		}
		TableTemplate.addRow(diff, AppState.getInstance().translate("standard"), before.isDefault(), null);
	}

	@Override
	public DataRow cloneRow() {
		// Copies the index and all seven fields; the strings are immutable and shared with the
		// copy.
		TableTemplate clone = new TableTemplate();
		clone.setIndex(this.getIndex());
		clone.setLabel(this.getLabel());
		clone.setColumnCount(this.getColumnCount());
		clone.setCol1(this.getCol1());
		clone.setCol2(this.getCol2());
		clone.setCol3(this.getCol3());
		clone.setCol4(this.getCol4());
		clone.setDefault(this.isDefault());
		return clone;
	}
	
	@Override
	public Object clone() {
		return this.cloneRow();
	}
	
}
