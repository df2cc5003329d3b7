/*
 * Holds one row of transaction data (a login id, a user, a table, an object id lock and a creation
 * time) and turns the difference between two such rows into a list of change entries. compare
 * picks one of three helpers by which record is null: addNewValues, addChangedValues or
 * addOldValues. Each helper sends a label from AppState's translate plus an old and a new value
 * through changeAttr to the inherited addRow. cloneRow builds a separate copy, and the last group
 * of accessors repeats the main ones under a second set of names.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class TransactionRecord extends DataRow {
	protected static String tableName = "transaktion";
	private Date createdAt;
	private int loginId;
	/**
	 * Both strings start as "" and not null because the compare helpers call isEmpty and equals on
	 * them directly. Storing null through setUser or setTable makes those calls throw a
	 * NullPointerException.
	 */
	private String user = "";
	private String table = "";
	private int objectIdLock;

	/**
	 * Builds a new Timestamp from the stored millisecond value on every call, so a caller that
	 * changes the result does not change createdAt. A null createdAt gives null.
	 */
	public Timestamp getCreatedTimestamp() {
		if (createdAt == null) {
			return null;
		} else {
			return new Timestamp(createdAt.getTime());
		}
	}
	public Date getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(Date value) {
		createdAt = value;
	}
	public int getLoginId() {
		return loginId;
	}
	public void setLoginId(int value) {
		loginId = value;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String value) {
		user = value;
	}
	public String getTable() {
		return table;
	}
	public void setTable(String value) {
		table = value;
	}
	public int getObjectIdLock() {
		return objectIdLock;
	}
	public void setObjectIdLock(int value) {
		objectIdLock = value;
	}

	/**
	 * Liefert Daten als String zurueck
	 */
	@Override
	public String toString() {
		// The keys printed here are not the field names. For example, user prints as "benutzer="
		// and table as "tab=". A null createdAt prints as "createdt=null".
		return "[" +
		  "createdt=" + createdAt +
		  ", loginid=" + loginId +
		  ", benutzer=" + user +
		  ", tab=" + table +
		  ", objid_lock=" + objectIdLock +
		  "]";
	}

	/**
	 * Vergleicht zwei Daten
	 * @param oldRecord
	 * @param newRecord
	 * @return changes = Liste mit Aenderungen
	 */
	public static List compare(TransactionRecord oldRecord, TransactionRecord newRecord) {
		List  changes = new ArrayList();

		// When both records are null, none of the branches runs and the method returns an empty
		// list.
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
	public static void addNewValues(List changes, TransactionRecord dataRecord) {
		// loginId and objectIdLock are always logged, even when they are 0. They are turned into
		// text with "" + value, so the String overload of changeAttr takes them with "" as the old
		// value. user and table are logged only when they are non-empty, and createdAt is never
		// logged.
		changeAttr(changes, AppState.getInstance().translate("loginid"), "", "" + dataRecord.getLoginId());
		if (!dataRecord.getUser().isEmpty())
			changeAttr(changes, AppState.getInstance().translate("benutzer"), "", dataRecord.getUser());
		if (!dataRecord.getTable().isEmpty())
			changeAttr(changes, AppState.getInstance().translate("tabelle"), "", dataRecord.getTable());
		changeAttr(changes, AppState.getInstance().translate("objid_lock"), "", "" + dataRecord.getObjectIdLock());
	}

	/**
	 * Hinzufuegen veraenderter Daten  (Protokolleintraege)
	 */
	public static void addChangedValues(List changes, TransactionRecord oldRecord, TransactionRecord newRecord) {
		// Only fields that differ add an entry, so two identical records give an empty list. The
		// ids go through the int overload: a loginId going from 5 to 7 adds one entry with 5 and
		// 7.
		if (oldRecord.getLoginId() != newRecord.getLoginId())
			changeAttr(changes, AppState.getInstance().translate("loginid"), oldRecord.getLoginId(), newRecord.getLoginId());
		if (!oldRecord.getUser().equals(newRecord.getUser()))
			changeAttr(changes, AppState.getInstance().translate("benutzer"), oldRecord.getUser(), newRecord.getUser());
		if (!oldRecord.getTable().equals(newRecord.getTable()))
			changeAttr(changes, AppState.getInstance().translate("tabelle"), oldRecord.getTable(), newRecord.getTable());
		if (oldRecord.getObjectIdLock() != newRecord.getObjectIdLock())
			changeAttr(changes, AppState.getInstance().translate("objid_lock"), oldRecord.getObjectIdLock(), newRecord.getObjectIdLock());
	}

	/**
	 * Hinzufuegen geloeschter Daten  (Protokolleintraege)
	 */
	public static void addOldValues(List changes, TransactionRecord dataRecord) {
		// Mirrors addNewValues with the sides swapped: the record's values become the old side and
		// "" becomes the new side. The same fields are skipped when empty.
		changeAttr(changes, AppState.getInstance().translate("loginid"), "" + dataRecord.getLoginId(), "");
		if (!dataRecord.getUser().isEmpty())
			changeAttr(changes, AppState.getInstance().translate("benutzer"), dataRecord.getUser(), "");
		if (!dataRecord.getTable().isEmpty())
			changeAttr(changes, AppState.getInstance().translate("tabelle"), dataRecord.getTable(), "");
		changeAttr(changes, AppState.getInstance().translate("objid_lock"), "" + dataRecord.getObjectIdLock(), "");
	}

	/**
	 * Kopiert den Datensatz
	 * @return TransactionRecord
	 */
	@Override
	public DataRow cloneRow() {
		TransactionRecord record = new TransactionRecord();

		record.setIndex(getIndex());
		if (getCreatedAt() != null) {
			// The Date is cloned so that the copy and the source do not share one mutable Date.
			// The strings can be shared because String is immutable.
			record.setCreatedAt((Date)getCreatedAt().clone());
		}
		record.setLoginId(getLoginId());
		record.setUser(getUser());
		record.setTable(getTable());
		record.setObjectIdLock(getObjectIdLock());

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
	 * Lets addChangedValues pass the int ids as they are, without first turning them into text.
	 */
	protected static void changeAttr(List liste, String wert, int alt, int neu) {
		addRow(liste, wert, alt, neu);
	}

	// The same accessors under the names the DAO uses.
	public Timestamp getCreatedt() {
		return getCreatedTimestamp();
	}

	public void setCreatedt(Timestamp createdt) {
		setCreatedAt(createdt);
	}

	public int getLoginid() {
		return getLoginId();
	}

	public void setLoginid(int loginid) {
		setLoginId(loginid);
	}

	public String getBenutzer() {
		return getUser();
	}

	public void setBenutzer(String benutzer) {
		setUser(benutzer);
	}

	public String getTab() {
		return getTable();
	}

	public void setTab(String tab) {
		setTable(tab);
	}

	public int getObjidLock() {
		return getObjectIdLock();
	}

	public void setObjidLock(int objidLock) {
		setObjectIdLock(objidLock);
	}
}
