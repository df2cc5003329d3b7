/*
 * Holds a description text and a default flag, and lists the difference between two such entries
 * as change entries. compare decides from which argument is null whether to log a new, a changed
 * or a removed entry. The helpers pass labels from AppState's translate and old and new values
 * through changeAttr to the inherited addRow. cloneRow makes an independent copy.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class VacationDictEntry extends DataRow {
	protected static String tableName = "urlaub_dict_kontbez";
	/**
	 * Starts as "" because the compare helpers call isEmpty and equals on it directly. A
	 * description set to null makes them throw a NullPointerException.
	 */
	private String description = "";
	private boolean isDefault;

	public String getDescription() {
		return description;
	}
	public void setDescription(String value) {
		description = value;
	}
	public boolean isDefault() {
		return isDefault;
	}
	public void setDefault(boolean value) {
		isDefault = value;
	}

	/**
	 * Liefert Daten als String zurueck
	 */
	@Override
	public String toString() {
		return "[" +
		  "bez=" + description +
		  ", def=" + isDefault +
		  "]";
	}

	/**
	 * Vergleicht zwei Daten
	 * @param oldRecord
	 * @param newRecord
	 * @return changes = Liste mit Aenderungen
	 */
	public static List compare(VacationDictEntry oldRecord, VacationDictEntry newRecord) {
		// When both arguments are null, no branch runs and the list comes back empty.
		List  changes = new ArrayList();

		if (oldRecord == null && newRecord != null) {
			// new
			addNewValues(changes, newRecord);
		} else
		if (oldRecord != null && newRecord != null) {
			//changed
			addChangedValues(changes, oldRecord, newRecord);
		} else
		if (oldRecord != null && newRecord == null) {
			// deleted
			addOldValues(changes, oldRecord);
		}

		return changes;
	}

	/**
	 * Hinzufuegen neuer Daten  (Protokolleintraege)
	 */
	public static void addNewValues(List changes, VacationDictEntry dataRecord) {
		// The description is logged only when it is non-empty. The default flag is always logged,
		// even when it is false. The primitive boolean is boxed, and the null old value resolves
		// to the Boolean overload, because the String overload cannot take a boolean.
		if (!dataRecord.getDescription().isEmpty())
			changeAttr(changes, AppState.getInstance().translate("bezeichnung"), "", dataRecord.getDescription());
		changeAttr(changes, AppState.getInstance().translate("standard"), null, dataRecord.isDefault());
	}

	/**
	 * Hinzufuegen veraenderter Daten  (Protokolleintraege)
	 */
	public static void addChangedValues(List changes, VacationDictEntry oldRecord, VacationDictEntry newRecord) {
		// An entry is added only for fields that differ. For example, turning isDefault from false
		// to true while the description stays the same adds one entry with old value false and new
		// value true.
		if (!oldRecord.getDescription().equals(newRecord.getDescription()))
			changeAttr(changes, AppState.getInstance().translate("bezeichnung"), oldRecord.getDescription(), newRecord.getDescription());
		if (oldRecord.isDefault() != newRecord.isDefault())
			changeAttr(changes, AppState.getInstance().translate("standard"), oldRecord.isDefault(), newRecord.isDefault());
	}

	/**
	 * Hinzufuegen geloeschter Daten  (Protokolleintraege)
	 */
	public static void addOldValues(List changes, VacationDictEntry dataRecord) {
		if (!dataRecord.getDescription().isEmpty())
			changeAttr(changes, AppState.getInstance().translate("bezeichnung"), dataRecord.getDescription(), "");
		// This is the removal case, so the flag's value goes in as the old value and null as the
		// new value. That is the reverse of addNewValues.
		changeAttr(changes, AppState.getInstance().translate("standard"), dataRecord.isDefault(), null);
	}

	/**
	 * Kopiert den Datensatz
	 * @return VacationDictEntry
	 */
	@Override
	public DataRow cloneRow() {
		// Both fields are a String and a primitive, so copying them by value gives a fully
		// independent record.
		VacationDictEntry record = new VacationDictEntry();

		record.setIndex(getIndex());
		record.setDescription(getDescription());
		record.setDefault(isDefault());

		return record;
	}
	@Override
	public Object clone() {
		return cloneRow();
	}

	// addRow under the name this class calls it by.
	protected static void changeAttr(List liste, String wert, String alt, String neu) {
		addRow(liste, wert, alt, neu);
	}

	/**
	 * Takes Boolean and not boolean so that null can stand for the missing side of a new or
	 * removed entry.
	 */
	protected static void changeAttr(List liste, String wert, Boolean alt, Boolean neu) {
		addRow(liste, wert, alt, neu);
	}
}
