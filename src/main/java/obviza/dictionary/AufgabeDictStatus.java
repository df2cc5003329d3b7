/*
 * Holds a status dictionary row with a label and a default flag, and lists which of these fields
 * changed between an old and a new version. diff selects the insert, update or delete path from
 * which argument is null, and each path hands a translated field label with old and new values to
 * the inherited addRow. The label is left out of insert and delete when empty, whereas the default
 * flag is always reported, with null on the side that has no row.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class AufgabeDictStatus extends DataRow {

	protected static String TABLE_NAME = "aufgabe_dict_status";

	private String label = "";
	private boolean isDefault;


	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}


	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}



	@Override
	public String toString() {
		String result = "[";
		result += "bez=" + this.label + ", ";
		result += "def=" + this.isDefault + "]";

		return result;
	}




	// Vergleich zweier Objekte und Ermittlung der Objektänderungen
	public static List diff(AufgabeDictStatus oldRow, AufgabeDictStatus newRow) {

		// If both rows are null, no branch runs and an empty list is returned.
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


	public static void addInsertChanges(List rows, AufgabeDictStatus newRow) {
		if (newRow.getLabel().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("bezeichnung"), "", newRow.getLabel());
		}
		addRow(rows, AppState.getInstance().translate("standard"), null, newRow.isDefault());
	}


	/**
	 * Equal rows give no entries; a row renamed from one label to another gives one entry holding
	 * both labels.
	 */
	public static void addUpdateChanges(List rows, AufgabeDictStatus oldRow, AufgabeDictStatus newRow) {
		if (oldRow.getLabel().equals(newRow.getLabel()) == false) {
			addRow(rows, AppState.getInstance().translate("bezeichnung"), oldRow.getLabel(), newRow.getLabel());
		}
		if (oldRow.isDefault() != newRow.isDefault()) {
			addRow(rows, AppState.getInstance().translate("standard"), oldRow.isDefault(), newRow.isDefault());
		}
	}


	public static void addDeleteChanges(List rows, AufgabeDictStatus oldRow) {

		if (oldRow.getLabel().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("bezeichnung"), oldRow.getLabel(), "");
		}
		addRow(rows, AppState.getInstance().translate("standard"), oldRow.isDefault(), null);
	}


	@Override
	public DataRow cloneRow() {

		AufgabeDictStatus row = new AufgabeDictStatus();

		// The index is copied first so the clone carries the same inherited index as the original.
		row.setIndex(getIndex());

		row.setLabel( getLabel());

		row.setDefault( isDefault());

		return row;
	}


	@Override
	public Object clone() {
		return this.cloneRow();
	}

	// The same accessors under the names other screens use.
	public String getName() {
		return getLabel();
	}
}
