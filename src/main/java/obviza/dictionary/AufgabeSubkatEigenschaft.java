/*
 * Holds the link between a category, a subcategory and a property, with the property's name for
 * display, and reports changes between two versions of such a link. diff selects insert, update or
 * delete from which argument is null, and each path hands a translated label with old and new
 * values to the inherited addRow. The category and subcategory ids are always reported on insert
 * and delete. The property is reported by its name only, so propertyId never appears in a change
 * list.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class AufgabeSubkatEigenschaft extends DataRow {

	protected static String TABLE_NAME = "aufgabe_subkat_eigenschaft";

	private int categoryId;
	private int subcategoryId;
	private int propertyId;

	private String propertyName = "";


	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}


	public int getSubcategoryId() {
		return subcategoryId;
	}

	public void setSubcategoryId(int subcategoryId) {
		this.subcategoryId = subcategoryId;
	}


	public int getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(int propertyId) {
		this.propertyId = propertyId;
	}


	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}



	@Override
	public String toString() {
		String result = "[";
		result += "kat_id=" + this.categoryId + ", ";
		result += "subkat_id=" + this.subcategoryId + ", ";
		result += "eigenschaft_id=" + this.propertyId + ", ";
		result += "eigenschaft_bez=" + this.propertyName + "]";

		return result;
	}




	// Vergleich zweier Objekte und Ermittlung der Objektänderungen
	public static List diff(AufgabeSubkatEigenschaft oldRow, AufgabeSubkatEigenschaft newRow) {

		// When both rows are null the list stays empty.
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
	 * The ids are turned into text by concatenation with an empty string, so categoryId 7 becomes
	 * the new value "7" against an empty old value; the property name is added only when
	 * non-empty.
	 */
	public static void addInsertChanges(List rows, AufgabeSubkatEigenschaft newRow) {
		addRow(rows, AppState.getInstance().translate("kategorie"), "", "" + newRow.getCategoryId());
		addRow(rows, AppState.getInstance().translate("subkategorie"), "", "" + newRow.getSubcategoryId());
		if (newRow.getPropertyName().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("eigenschaft"), "", newRow.getPropertyName());
		}
	}


	/**
	 * Here the ids are passed as int values, not as text, and only when they differ; a link moved
	 * from subcategory 4 to 5 gives one entry with 4 and 5.
	 */
	public static void addUpdateChanges(List rows, AufgabeSubkatEigenschaft oldRow, AufgabeSubkatEigenschaft newRow) {
		if (oldRow.getCategoryId() != newRow.getCategoryId()) {
			addRow(rows, AppState.getInstance().translate("kategorie"), oldRow.getCategoryId(), newRow.getCategoryId());
		}
		if (oldRow.getSubcategoryId() != newRow.getSubcategoryId()) {
			addRow(rows, AppState.getInstance().translate("subkategorie"), oldRow.getSubcategoryId(), newRow.getSubcategoryId());
		}
		if (oldRow.getPropertyName().equals(newRow.getPropertyName()) == false) {
			addRow(rows, AppState.getInstance().translate("eigenschaft"), oldRow.getPropertyName(), newRow.getPropertyName());
		}
	}


	/**
	 * Mirrors insert: the ids go in as old values with an empty new value, and an empty property
	 * name is left out.
	 */
	public static void addDeleteChanges(List rows, AufgabeSubkatEigenschaft oldRow) {

		addRow(rows, AppState.getInstance().translate("kategorie"), "" + oldRow.getCategoryId(), "");
		addRow(rows, AppState.getInstance().translate("subkategorie"), "" + oldRow.getSubcategoryId(), "");
		if (oldRow.getPropertyName().isEmpty() == false) {
			addRow(rows, AppState.getInstance().translate("eigenschaft"), oldRow.getPropertyName(), "");
		}
	}


	@Override
	public DataRow cloneRow() {

		AufgabeSubkatEigenschaft row = new AufgabeSubkatEigenschaft();

		// Copies the index and all four fields, so the clone can stand in for the original in a
		// later diff.
		row.setIndex(getIndex());

		row.setCategoryId( getCategoryId());
		row.setSubcategoryId( getSubcategoryId());
		row.setPropertyId( getPropertyId());

		row.setPropertyName( getPropertyName());

		return row;
	}


	@Override
	public Object clone() {
		return this.cloneRow();
	}

}
