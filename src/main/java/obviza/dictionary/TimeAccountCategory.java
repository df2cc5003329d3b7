package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class TimeAccountCategory extends DataRow {
	/**
	 * Static, so one key serves the whole class.
	 */
	protected static String dictKey = "dict_kat_zeitkonto";
	
	/**
	 * Starts as an empty string rather than null because the diff helpers call isEmpty and equals
	 * on it; a null label throws NullPointerException there.
	 */
	private String label = "";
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
		// Produces for instance [kat=Overtime, def=false].
		return "[kat=" + this.label + ", def=" + this.isDefault + "]";
	}
	
	/**
	 * Gibt die Liste der Unterschiede zwischen zwei Kategorien zurück.
	 */
	public static List diff(TimeAccountCategory before, TimeAccountCategory after) {
		// Nothing is added when both arguments are null, so the list is empty.
		List diff = new ArrayList();
		if (before == null && after != null) {
			TimeAccountCategory.addNewValues(diff, after);
		} else if (before != null && after != null) {
			TimeAccountCategory.addChangedValues(diff, before, after);
		} else if (before != null && after == null) {
			TimeAccountCategory.addOldValues(diff, before);
		}
		return diff;
	}
	
	/**
	 * Records the label only when it is non-empty, and the default flag always, with null as its
	 * old side.
	 */
	public static void addNewValues(List diff, TimeAccountCategory t) {
		if (!t.getLabel().isEmpty()) {
			TimeAccountCategory.addRow(diff, AppState.getInstance().translate("kategorie"), "", t.getLabel());
		}
		TimeAccountCategory.addRow(diff, AppState.getInstance().translate("standard"), null, t.isDefault());
	}
	
	/**
	 * Identical rows give no entries; a label change from Old to New with the same flag gives the
	 * single row Old, New.
	 */
	public static void addChangedValues(List diff, TimeAccountCategory before, TimeAccountCategory after) {
		if (!before.getLabel().equals(after.getLabel())) {
			TimeAccountCategory.addRow(diff, AppState.getInstance().translate("kategorie"), before.getLabel(), after.getLabel());
		}
		if (before.isDefault() != after.isDefault()) {
			TimeAccountCategory.addRow(diff, AppState.getInstance().translate("standard"), before.isDefault(), after.isDefault());
		}
	}
	
	/**
	 * Inverse of addNewValues: old values on the left, an empty string or null on the right.
	 */
	public static void addOldValues(List diff, TimeAccountCategory before) {
		if (!before.getLabel().isEmpty()) {
			TimeAccountCategory.addRow(diff, AppState.getInstance().translate("kategorie"), before.getLabel(), "");
		}
		TimeAccountCategory.addRow(diff, AppState.getInstance().translate("standard"), before.isDefault(), null);
	}

	@Override
	public DataRow cloneRow() {
		// The index is preserved so the copy maps to the same row; the label string is shared.
		TimeAccountCategory clone = new TimeAccountCategory();
		clone.setIndex(this.getIndex());
		clone.setLabel(this.getLabel());
		clone.setDefault(this.isDefault());
		return clone;
	}
	
	@Override
	public Object clone() {
		return this.cloneRow();
	}

}
