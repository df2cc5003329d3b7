/*
 * Holds one property value attached to a task, keyed by a task id and a property id, and reports
 * how the value changed between two versions. diff picks the insert, update or delete path by
 * which argument is null. Only the value is compared, so the two ids never appear in the change
 * list. cloneRow copies the inherited index and all three fields.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class AufgabeEigenschaft extends DataRow {

	protected static String TABLE_NAME = "aufgabe_eigenschaft";

	private int taskId;
	private int propertyId;

	private String value = "";


	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}


	public int getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(int propertyId) {
		this.propertyId = propertyId;
	}


	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}



	@Override
	public String toString() {
		String result = "[";
		result += "aufgabe_id=" + this.taskId + ", ";
		result += "eigenschaft_id=" + this.propertyId + ", ";
		result += "wert=" + this.value + "]";

		return result;
	}




	// Vergleich zweier Objekte und Ermittlung der Objektänderungen
	public static List diff(AufgabeEigenschaft oldRow, AufgabeEigenschaft newRow) {

		// An empty result comes back when both rows are null, or when the chosen path finds
		// nothing to report.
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
	 * An empty value on insert produces no entry at all, so inserting a row whose value is empty
	 * leaves the list empty.
	 */
	public static void addInsertChanges(List rows, AufgabeEigenschaft newRow) {
		if (newRow.getValue().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("wert"), "", newRow.getValue());
		}
	}


	public static void addUpdateChanges(List rows, AufgabeEigenschaft oldRow, AufgabeEigenschaft newRow) {
		if (oldRow.getValue().equals(newRow.getValue()) == false) {
			addRow(rows, AppState.getInstance().translate("wert"), oldRow.getValue(), newRow.getValue());
		}
	}


	/**
	 * Likewise a deleted row with an empty value adds nothing.
	 */
	public static void addDeleteChanges(List rows, AufgabeEigenschaft oldRow) {

		if (oldRow.getValue().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("wert"), oldRow.getValue(), "");
		}
	}


	@Override
	public DataRow cloneRow() {

		AufgabeEigenschaft row = new AufgabeEigenschaft();

		row.setIndex(getIndex());

		row.setTaskId( getTaskId());
		row.setPropertyId( getPropertyId());

		row.setValue( getValue());

		return row;
	}


	@Override
	public Object clone() {
		return this.cloneRow();
	}

}
