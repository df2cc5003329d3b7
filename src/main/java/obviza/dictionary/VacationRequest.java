/*
 * Holds one vacation request: who created it and last changed it, the employee, the status, the
 * type and the contingent (each as an id plus a description), free texts, start and end dates with
 * their weekdays, an amount, and a flag for leaving out weekends. compare chooses a helper by
 * which record is null, and the helpers add one change entry per logged field through changeAttr,
 * whose overloads hand String, Date, Money or Boolean values to the inherited addRow. The ids, the
 * grouping and the two time stamps are kept and copied but are never compared. cloneRow copies
 * every field and gives the copy its own Date objects and a Money copy.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.DataRow;

public class VacationRequest extends DataRow {
	protected static String tableName = "urlaub_antrag";
	private Date createdAt;
	private Date updatedAt;
	/**
	 * The string fields start as "", and the compare helpers rely on that: they call isEmpty and
	 * equals without checking for null. Setting any of them to null makes compare throw.
	 */
	private String objectNumber = "";
	private String createdBy = "";
	private String updatedBy = "";
	private int userId;
	private String userDescription = "";
	/**
	 * The ids status, type, userId and contingentId are not logged. The change entries show the
	 * matching description fields instead.
	 */
	private int status;
	private String statusDescription = "";
	private int type;
	private String typeDescription = "";
	private int contingentId;
	private String contingentDescription = "";
	private String reason = "";
	private String additionalInfo = "";
	/**
	 * startDate, endDate and amount may be null. Every helper checks them for null before using
	 * them.
	 */
	private Date startDate;
	private String startWeekday = "";
	private Money amount;
	private boolean excludeWeekends;
	private Date endDate;
	private String endWeekday = "";
	/**
	 * grouping is copied by cloneRow and printed by toString, but none of the compare helpers
	 * looks at it.
	 */
	private String grouping = "";

	/**
	 * Returns a new Timestamp each time, so changing the result leaves createdAt alone. A null
	 * date gives null.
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
	/**
	 * Works the same way as getCreatedTimestamp, but for updatedAt.
	 */
	public Timestamp getUpdatedTimestamp() {
		if (updatedAt == null) {
			return null;
		} else {
			return new Timestamp(updatedAt.getTime());
		}
	}
	public Date getUpdatedAt() {
		return updatedAt;
	}
	public void setUpdatedAt(Date value) {
		updatedAt = value;
	}
	public String getObjectNumber() {
		return objectNumber;
	}
	public void setObjectNumber(String value) {
		objectNumber = value;
	}

	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String value) {
		createdBy = value;
	}
	public String getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(String value) {
		updatedBy = value;
	}

	public int getUserId() {
		return userId;
	}
	public void setUserId(int value) {
		userId = value;
	}
	public String getUserDescription() {
		return userDescription;
	}
	public void setUserDescription(String value) {
		userDescription = value;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int value) {
		status = value;
	}
	public String getStatusDescription() {
		return statusDescription;
	}
	public void setStatusDescription(String value) {
		statusDescription = value;
	}

	public int getType() {
		return type;
	}
	public void setType(int value) {
		type = value;
	}
	public String getTypeDescription() {
		return typeDescription;
	}
	public void setTypeDescription(String value) {
		typeDescription = value;
	}

	public int getContingentId() {
		return contingentId;
	}
	public void setContingentId(int value) {
		contingentId = value;
	}
	public String getContingentDescription() {
		return contingentDescription;
	}
	public void setContingentDescription(String value) {
		contingentDescription = value;
	}

	public String getReason() {
		return reason;
	}
	public void setReason(String value) {
		reason = value;
	}
	public String getAdditionalInfo() {
		return additionalInfo;
	}
	public void setAdditionalInfo(String value) {
		additionalInfo = value;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date value) {
		startDate = value;
	}
	public String getStartWeekday() {
		return startWeekday;
	}
	public void setStartWeekday(String value) {
		startWeekday = value;
	}

	public Money getAmount() {
		return amount;
	}
	public void setAmount(Money value) {
		amount = value;
	}
	public boolean isExcludeWeekends() {
		return excludeWeekends;
	}
	public void setExcludeWeekends(boolean value) {
		excludeWeekends = value;
	}

	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date value) {
		endDate = value;
	}
	public String getEndWeekday() {
		return endWeekday;
	}
	public void setEndWeekday(String value) {
		endWeekday = value;
	}
	public String getGrouping() {
		return grouping;
	}
	public void setGrouping(String value) {
		grouping = value;
	}

	/**
	 * Liefert Daten als String
	 */
	@Override
	public String toString() {
		// The printed keys differ from the field names. For example, reason prints as "grund=" and
		// excludeWeekends as "ohnewe=". Null dates and a null amount print as "null".
		return "[" +
		  "createdt=" + createdAt +
		  ", updatedt=" + updatedAt +
		  ", objnummer=" + objectNumber +
		  ", create_ben=" + createdBy +
		  ", update_ben=" + updatedBy +
		  ", benutzer_id=" + userId +
		  ", benutzer_bez=" + userDescription +
	      ", status=" + status +
		  ", status_bez=" + statusDescription +
		  ", typ=" + type +
		  ", typ_bez=" + typeDescription +
		  ", kontingent_id=" + contingentId +
		  ", kontingent_bez=" + contingentDescription +
		  ", grund=" + reason +
		  ", zusinfo=" + additionalInfo +
	      ", beginn=" + startDate +
	      ", beginn_wt=" + startWeekday +
		  ", anz=" + amount +
		  ", ohnewe=" + excludeWeekends +
		  ", ende=" + endDate +
	      ", ende_wt=" + endWeekday +
	      ", gruppierung=" + grouping +
		  "]";
	}

	/**
	 * Vergleicht zwei Daten
	 * @param oldRecord
	 * @param newRecord
	 * @return changes = Liste mit Aenderungen
	 */
	public static List compare(VacationRequest oldRecord, VacationRequest newRecord) {
		// When both records are null, no branch matches and an empty list is returned.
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
	public static void addNewValues(List changes, VacationRequest dataRecord) {
		// The entries are added in this fixed order. The "Nummer" label is the only label that is
		// not passed through translate.
		if (!dataRecord.getObjectNumber().isEmpty())
		 	changeAttr(changes, "Nummer", "", dataRecord.getObjectNumber());
		if (!dataRecord.getCreatedBy().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("Ersteller"), "", dataRecord.getCreatedBy());
		if (!dataRecord.getUpdatedBy().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("Letzter Bearbeiter"), "", dataRecord.getUpdatedBy());
		if (!dataRecord.getUserDescription().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("mitarbeiter"), "", dataRecord.getUserDescription());
		if (!dataRecord.getStatusDescription().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("status"), "", dataRecord.getStatusDescription());
		if (!dataRecord.getTypeDescription().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("typ"), "", dataRecord.getTypeDescription());
		if (!dataRecord.getContingentDescription().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("kontingent"), "", dataRecord.getContingentDescription());
		if (!dataRecord.getReason().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("Anderer Grund"), "", dataRecord.getReason());
		if (!dataRecord.getAdditionalInfo().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("Zusätzliche Information"), "", dataRecord.getAdditionalInfo());
		// The null old value together with a Date resolves to the Date overload of changeAttr. The
		// same holds below: Money picks the Money overload and boolean picks the Boolean overload.
		if (dataRecord.getStartDate() != null)
		 	changeAttr(changes, AppState.getInstance().translate("beginn"), null, dataRecord.getStartDate());
		// The label is built from two translate calls. Note that it uses "Beginn" with a capital
		// B, while the date entry above uses "beginn". If Wochentag translates to "Weekday" and
		// Beginn to "Start", the label reads "Weekday (Start)".
		if (!dataRecord.getStartWeekday().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("Wochentag") + " (" + AppState.getInstance().translate("Beginn") + ")", "", dataRecord.getStartWeekday());
		if (dataRecord.getAmount() != null)
		 	changeAttr(changes, AppState.getInstance().translate("Anzahl"), null, dataRecord.getAmount());
		// This flag is always logged, even when it is false, unlike the other fields here, which
		// are skipped when empty or null.
		changeAttr(changes, AppState.getInstance().translate("Ohne Sa. und So."), null, dataRecord.isExcludeWeekends());
		if (dataRecord.getEndDate() != null)
		 	changeAttr(changes, AppState.getInstance().translate("ende"), null, dataRecord.getEndDate());
		if (!dataRecord.getEndWeekday().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("Wochentag") + " (" + AppState.getInstance().translate("Ende") + ")", "", dataRecord.getEndWeekday());
	}

	/**
	 * Hinzufuegen veraenderter Daten  (Protokolleintraege)
	 */
	public static void addChangedValues(List changes, VacationRequest oldRecord,  VacationRequest newRecord) {
		// In this method only fields whose values differ add an entry, so comparing a record with
		// its own clone gives an empty list. The string fields are compared with equals.
		if (!oldRecord.getObjectNumber().equals(newRecord.getObjectNumber()))
		 	changeAttr(changes, "Nummer", oldRecord.getObjectNumber(), newRecord.getObjectNumber());
		if (!oldRecord.getCreatedBy().equals(newRecord.getCreatedBy()))
		 	changeAttr(changes, AppState.getInstance().translate("Ersteller"), oldRecord.getCreatedBy(), newRecord.getCreatedBy());
		if (!oldRecord.getUpdatedBy().equals(newRecord.getUpdatedBy()))
		 	changeAttr(changes, AppState.getInstance().translate("Letzter Bearbeiter"), oldRecord.getUpdatedBy(), newRecord.getUpdatedBy());
		if (!oldRecord.getUserDescription().equals(newRecord.getUserDescription()))
		 	changeAttr(changes, AppState.getInstance().translate("mitarbeiter"), oldRecord.getUserDescription(), newRecord.getUserDescription());
		if (!oldRecord.getStatusDescription().equals(newRecord.getStatusDescription()))
		 	changeAttr(changes, AppState.getInstance().translate("status"), oldRecord.getStatusDescription(), newRecord.getStatusDescription());
		if (!oldRecord.getTypeDescription().equals(newRecord.getTypeDescription()))
		 	changeAttr(changes, AppState.getInstance().translate("typ"), oldRecord.getTypeDescription(), newRecord.getTypeDescription());
		if (!oldRecord.getContingentDescription().equals(newRecord.getContingentDescription()))
		 	changeAttr(changes, AppState.getInstance().translate("kontingent"), oldRecord.getContingentDescription(), newRecord.getContingentDescription());
		if (!oldRecord.getReason().equals(newRecord.getReason()))
	 	changeAttr(changes, AppState.getInstance().translate("Anderer Grund"), oldRecord.getReason(), newRecord.getReason());
		if (!oldRecord.getAdditionalInfo().equals(newRecord.getAdditionalInfo()))
		 	changeAttr(changes, AppState.getInstance().translate("Zusätzliche Information"), oldRecord.getAdditionalInfo(), newRecord.getAdditionalInfo());
		// This block logs only when at least one side is set. Three cases follow: a date that
		// becomes set logs null to the new value, a date that is cleared logs the old value to
		// null, and a date that changes logs both values. If both dates are null, nothing is
		// logged.
		if (oldRecord.getStartDate() != null || newRecord.getStartDate() != null) {
			if (oldRecord.getStartDate() == null)
				changeAttr(changes, AppState.getInstance().translate("beginn"), null, newRecord.getStartDate());
			else
			if (newRecord.getStartDate() == null)
				changeAttr(changes, AppState.getInstance().translate("beginn"), oldRecord.getStartDate(), null);
			else
			if (!oldRecord.getStartDate().equals(newRecord.getStartDate()))
				changeAttr(changes, AppState.getInstance().translate("beginn"), oldRecord.getStartDate(), newRecord.getStartDate());
		}
		if (!oldRecord.getStartWeekday().equals(newRecord.getStartWeekday()))
		 	changeAttr(changes, AppState.getInstance().translate("Wochentag") + " (" + AppState.getInstance().translate("Beginn") + ")", oldRecord.getStartWeekday(), newRecord.getStartWeekday());
		// The amounts are compared with Money's isEqualTo, not with equals. Nulls are handled the
		// same way as the dates: null to 3 logs null to 3, 3 to null logs 3 to null, and 3 to 3
		// logs nothing.
		if (oldRecord.getAmount() != null || newRecord.getAmount() != null) {
			if (oldRecord.getAmount() == null)
				changeAttr(changes, AppState.getInstance().translate("Anzahl"), null, newRecord.getAmount());
			else
			if (newRecord.getAmount() == null)
				changeAttr(changes, AppState.getInstance().translate("Anzahl"), oldRecord.getAmount(), null);
			else
			if (!oldRecord.getAmount().isEqualTo(newRecord.getAmount()))
				changeAttr(changes, AppState.getInstance().translate("Anzahl"), oldRecord.getAmount(), newRecord.getAmount());
		}

		// excludeWeekends is a primitive, so it is compared directly and never null.
		if (oldRecord.isExcludeWeekends() != newRecord.isExcludeWeekends())
		 	changeAttr(changes, AppState.getInstance().translate("Ohne Sa. und So."), oldRecord.isExcludeWeekends(), newRecord.isExcludeWeekends());
		// The end date follows the same three null cases as the start date above.
		if (oldRecord.getEndDate() != null || newRecord.getEndDate() != null) {
			if (oldRecord.getEndDate() == null)
				changeAttr(changes, AppState.getInstance().translate("ende"), null, newRecord.getEndDate());
			else
			if (newRecord.getEndDate() == null)
				changeAttr(changes, AppState.getInstance().translate("ende"), oldRecord.getEndDate(), null);
			else
			if (!oldRecord.getEndDate().equals(newRecord.getEndDate()))
				changeAttr(changes, AppState.getInstance().translate("ende"), oldRecord.getEndDate(), newRecord.getEndDate());
		}
		// The weekday label is built the same way as in addNewValues, with "Ende" as the suffix.
		if (!oldRecord.getEndWeekday().equals(newRecord.getEndWeekday()))
	 	changeAttr(changes, AppState.getInstance().translate("Wochentag") + " (" + AppState.getInstance().translate("Ende") + ")", oldRecord.getEndWeekday(), newRecord.getEndWeekday());
	}

	/**
	 * Hinzufuegen geloeschter Daten  (Protokolleintraege)
	 */
	public static void addOldValues(List changes, VacationRequest dataRecord) {
		// Mirrors addNewValues with the sides swapped: the record's values go in as old values,
		// and "" or null as new values. The same skips apply, so empty strings and null dates or
		// amounts add no entry.
		if (!dataRecord.getObjectNumber().isEmpty())
		 	changeAttr(changes, "Nummer", dataRecord.getObjectNumber(), "");
		if (!dataRecord.getCreatedBy().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("Ersteller"), dataRecord.getCreatedBy(), "");
		if (!dataRecord.getUpdatedBy().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("Letzter Bearbeiter"), dataRecord.getUpdatedBy(), "");
		if (!dataRecord.getUserDescription().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("mitarbeiter"), dataRecord.getUserDescription(), "");
		if (!dataRecord.getStatusDescription().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("status"), dataRecord.getStatusDescription(), "");
		if (!dataRecord.getTypeDescription().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("typ"), dataRecord.getTypeDescription(), "");
		if (!dataRecord.getContingentDescription().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("kontingent"), dataRecord.getContingentDescription(), "");
		if (!dataRecord.getReason().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("Anderer Grund"), dataRecord.getReason(), "");
		if (!dataRecord.getAdditionalInfo().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("Zusätzliche Information"), dataRecord.getAdditionalInfo(), "");
		if (dataRecord.getStartDate() != null)
		 	changeAttr(changes, AppState.getInstance().translate("beginn"), dataRecord.getStartDate(), null);
		if (!dataRecord.getStartWeekday().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("Wochentag") + " (" + AppState.getInstance().translate("Beginn") + ")", dataRecord.getStartWeekday(), "");
		if (dataRecord.getAmount() != null)
		 	changeAttr(changes, AppState.getInstance().translate("Anzahl"), dataRecord.getAmount(), null);
		// The flag is logged on removal even when it is false, with null as the new value.
		changeAttr(changes, AppState.getInstance().translate("Ohne Sa. und So."), dataRecord.isExcludeWeekends(), null);
		if (dataRecord.getEndDate() != null)
		 	changeAttr(changes, AppState.getInstance().translate("ende"), dataRecord.getEndDate(), null);
		if (!dataRecord.getEndWeekday().isEmpty())
		 	changeAttr(changes, AppState.getInstance().translate("Wochentag") + " (" + AppState.getInstance().translate("Ende") + ")", dataRecord.getEndWeekday(), "");
	}

	/**
	 * Kopiert den Datensatz
	 * @return VacationRequest
	 */
	@Override
	public DataRow cloneRow() {
		// The copy keeps the same index. Dates are cloned so that changing a date in one record
		// cannot affect the other. Null dates and a null amount stay null in the copy because
		// their setters are skipped.
		VacationRequest record = new VacationRequest();

		record.setIndex(getIndex());
		if (getCreatedAt() != null) {
			record.setCreatedAt((Date)getCreatedAt().clone());
		}
		if (getUpdatedAt() != null) {
			record.setUpdatedAt((Date)getUpdatedAt().clone());
		}
		record.setObjectNumber(getObjectNumber());
		record.setCreatedBy(getCreatedBy());
		record.setUpdatedBy(getUpdatedBy());
		record.setUserId(getUserId());
		record.setUserDescription(getUserDescription());
		record.setStatus(getStatus());
		record.setStatusDescription(getStatusDescription());
		record.setType(getType());
		record.setTypeDescription(getTypeDescription());
		record.setContingentId(getContingentId());
		record.setContingentDescription(getContingentDescription());
		record.setReason(getReason());
		record.setAdditionalInfo(getAdditionalInfo());
		if (getStartDate() != null) {
			record.setStartDate((Date)getStartDate().clone());
		}
		record.setStartWeekday(getStartWeekday());
		if (getAmount() != null) {
			// The amount is copied through Money's copy method, not shared by reference.
			record.setAmount(getAmount().copy());
		}
		record.setExcludeWeekends(isExcludeWeekends());
		if (getEndDate() != null) {
			record.setEndDate((Date)getEndDate().clone());
		}
		record.setEndWeekday(getEndWeekday());
		// The string and int fields are copied directly. This is enough for strings because String
		// is immutable.
		record.setGrouping(getGrouping());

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
	 * This overload and the two after it exist so that the compiler can choose by argument type. A
	 * bare null next to a Date, Money or Boolean value resolves to the matching overload.
	 */
	protected static void changeAttr(List liste, String wert, Date alt, Date neu) {
		addRow(liste, wert, alt, neu);
	}

	protected static void changeAttr(List liste, String wert, Money alt, Money neu) {
		addRow(liste, wert, alt, neu);
	}

	/**
	 * Takes Boolean so that null can stand for the missing side when excludeWeekends is logged for
	 * a new or a removed request.
	 */
	protected static void changeAttr(List liste, String wert, Boolean alt, Boolean neu) {
		addRow(liste, wert, alt, neu);
	}
}
