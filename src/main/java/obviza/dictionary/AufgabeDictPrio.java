/*
 * Holds a priority dictionary row, a label plus a default flag, and reports field changes between
 * two versions of it. diff chooses insert, update or delete by which argument is null, and each
 * add method passes a translated label, old value and new value to the inherited addRow. For the
 * default flag the insert path passes null as the old value and the delete path null as the new
 * value, while the label uses empty strings there.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class AufgabeDictPrio extends DataRow {

	protected static String TABLE_NAME = "aufgabe_dict_prio";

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
	public static List diff(AufgabeDictPrio oldRow, AufgabeDictPrio newRow) {

		// Both arguments null leaves this list empty.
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


	public static void addInsertChanges(List rows, AufgabeDictPrio newRow) {
		if (newRow.getLabel().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("bezeichnung"), "", newRow.getLabel());
		}
		addRow(rows, AppState.getInstance().translate("standard"), null, newRow.isDefault());
	}


	/**
	 * A label change and a flag change each give one entry; for example old flag false and new
	 * flag true yields the pair false, true.
	 */
	public static void addUpdateChanges(List rows, AufgabeDictPrio oldRow, AufgabeDictPrio newRow) {
		if (oldRow.getLabel().equals(newRow.getLabel()) == false) {
			addRow(rows, AppState.getInstance().translate("bezeichnung"), oldRow.getLabel(), newRow.getLabel());
		}
		if (oldRow.isDefault() != newRow.isDefault()) {
			addRow(rows, AppState.getInstance().translate("standard"), oldRow.isDefault(), newRow.isDefault());
		}
	}


	public static void addDeleteChanges(List rows, AufgabeDictPrio oldRow) {

		if (oldRow.getLabel().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("bezeichnung"), oldRow.getLabel(), "");
		}
		addRow(rows, AppState.getInstance().translate("standard"), oldRow.isDefault(), null);
	}


	@Override
	public DataRow cloneRow() {

		AufgabeDictPrio row = new AufgabeDictPrio();

		// The inherited index is copied too, so the clone matches the original in every field
		// shown here.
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
