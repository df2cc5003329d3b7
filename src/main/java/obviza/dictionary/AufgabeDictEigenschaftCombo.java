/*
 * Holds one dictionary row that pairs a text value with a sort position, and turns the difference
 * between two versions of that row into change entries. diff picks insert, update or delete from
 * which argument is null, then hands its list to the matching add method. That method calls the
 * inherited addRow once per reported field with a translated label, the old value and the new
 * value. cloneRow copies the inherited index with every field, and clone simply returns that copy.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class AufgabeDictEigenschaftCombo extends DataRow {

	protected static String TABLE_NAME = "aufgabe_dict_eigenschaft_combo";

	private int id;
	private String value = "";
	private int sortOrder;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}


	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}


	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}




	@Override
	public String toString() {
		String result = "[";
		result += "aufgabe_dict_eigenschaft_id=" + this.id + ", ";
		result += "wert=" + this.value + ", ";
		result += "sortnum=" + this.sortOrder + "]";

		return result;
	}




	// Vergleich zweier Objekte und Ermittlung der Objektänderungen
	public static List diff(AufgabeDictEigenschaftCombo oldRow, AufgabeDictEigenschaftCombo newRow) {

		// If both rows are null no branch matches and this list comes back empty.
		List result = new ArrayList();

		if (oldRow == null && newRow != null) {

			addInsertChanges(result, newRow);

		} else if (oldRow != null && newRow != null) {

			addUpdateChanges(result, oldRow, newRow);

		} else if (oldRow != null && newRow == null) {

			addDeleteChanges(result, oldRow);

		}

		return result;
	}


	/**
	 * The value is left out when empty, but the sort order is always written as text: sortOrder 3
	 * gives the new value "3" against an empty old value.
	 */
	public static void addInsertChanges(List rows, AufgabeDictEigenschaftCombo newRow) {
		if (newRow.getValue().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("wert"), "", newRow.getValue());
		}
		addRow(rows, AppState.getInstance().translate("sortierung"), "", "" + newRow.getSortOrder());
	}


	/**
	 * Only differing fields give entries and id is never compared, so two rows that differ only in
	 * id yield an empty list.
	 */
	public static void addUpdateChanges(List rows, AufgabeDictEigenschaftCombo oldRow, AufgabeDictEigenschaftCombo newRow) {
		if (oldRow.getValue().equals(newRow.getValue()) == false) {
			addRow(rows, AppState.getInstance().translate("wert"), oldRow.getValue(), newRow.getValue());
		}
		if (oldRow.getSortOrder() != newRow.getSortOrder()) {
			addRow(rows, AppState.getInstance().translate("sortierung"), oldRow.getSortOrder(), newRow.getSortOrder());
		}
	}


	public static void addDeleteChanges(List rows, AufgabeDictEigenschaftCombo oldRow) {

		if (oldRow.getValue().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("wert"), oldRow.getValue(), "");
		}
		addRow(rows, AppState.getInstance().translate("sortierung"), "" + oldRow.getSortOrder(), "");
	}


	@Override
	public DataRow cloneRow() {

		AufgabeDictEigenschaftCombo row = new AufgabeDictEigenschaftCombo();

		row.setIndex(getIndex());

		row.setId(getId());

		row.setValue( getValue());

		row.setSortOrder( getSortOrder());

		return row;
	}


	@Override
	public Object clone() {
		return this.cloneRow();
	}

}
