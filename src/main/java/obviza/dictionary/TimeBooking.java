/*
 * Models one time-booking row and produces field-level change rows for a before/after pair. It
 * holds creation and update stamps, a booking date, day times kept as text, work and travel
 * amounts, and numeric ids paired with display names. compareEntries dispatches to addEntryValues,
 * addChanges or addDeletedValues depending on which side is null. Each of these walks the fields
 * in one fixed order and calls the inherited addRow with a label, an old value and a new value.
 * Text fields use "" for a missing side, while Date and Money fields use null. cloneRow builds a
 * separate row, cloning the dates.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

/**
 * Every field must be handled by hand in toString, the three diff helpers and cloneRow, because
 * nothing here iterates over fields generically.
 */
public class TimeBooking extends DataRow {
    
    /**
     * Static, so shared by all TimeBooking instances.
     */
    protected static String tableName = "zeit_buchung";
    
    /**
     * Audit stamps with no default. They may be null, and the Timestamp getters handle that.
     */
    private Date createdAt;
    private Date updatedAt;
    /**
     * Text fields default to "" because the diff helpers call isEmpty and equals on them without
     * null checks. Setters must not receive null.
     */
    private String objectNumber = "";
    private String createdBy = "";
    private String updatedBy = "";
    private Date date;
    private String weekday = "";
    private String startTime = "";        // Zeitpunkt Tagesbeginn
    private String endTime = "";        // Zeitpunkt Tagesende
    /**
     * Start, end and break times are plain strings, so they are compared and shown exactly as
     * entered.
     */
    private String breakTime = "";

    /**
     * The amounts may be null, and the helpers then treat the value as absent.
     */
    private Money workTime;
    private Money travelTime;
    
    /**
     * Each numeric id sits next to a display name. The diff helpers look only at the names.
     */
    private int invoiceType;
    private String invoiceTypeName = "";
    private int timeAccountId;
    private String timeAccountName = "";
    private int userId;
    private String userName = "";
    private String comment = "";
    private String status = "";

    /**
     * Converts the stored Date into a new java.sql.Timestamp with the same millisecond value, and
     * passes null through unchanged. Each call returns a fresh object, so changing it does not
     * affect createdAt.
     */
    public Timestamp getCreatedAtTimestamp() {
        if (createdAt == null)
            return null;
        else {
            return new java.sql.Timestamp(createdAt.getTime());                    
        }
    }
    
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Same conversion as getCreatedAtTimestamp, applied to the update stamp.
     */
    public Timestamp getUpdatedAtTimestamp() {
        if (updatedAt == null)
            return null;
        else {
            return new java.sql.Timestamp(updatedAt.getTime());                    
        }
    }
    
    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getObjectNumber() {
        return objectNumber;
    }

    public void setObjectNumber(String objectNumber) {
        this.objectNumber = objectNumber;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(String breakTime) {
        this.breakTime = breakTime;
    }

    public Money getWorkTime() {
        return workTime;
    }

    public void setWorkTime(Money workTime) {
        this.workTime = workTime;
    }

    public Money getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(Money travelTime) {
        this.travelTime = travelTime;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }

    public int getTimeAccountId() {
        return timeAccountId;
    }

    public void setTimeAccountId(int timeAccountId) {
        this.timeAccountId = timeAccountId;
    }

    public String getTimeAccountName() {
        return timeAccountName;
    }

    public void setTimeAccountName(String timeAccountName) {
        this.timeAccountName = timeAccountName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists every field, including the ids, with null dates and amounts printed as "null".
        return "[createdt=" + createdAt +
                ", updatedt=" + updatedAt + 
                ", objnummer=" + objectNumber + 
                ", create_ben=" + createdBy + 
                ", update_ben=" + updatedBy + 
                ", dat=" + date + 
                ", wochentag=" + weekday + 
                ", zeit_beginn=" + startTime + 
                ", zeit_ende=" + endTime + 
                ", zeit_pause=" + breakTime + 
                ", zeit_arbeit=" + workTime + 
                ", zeit_reise=" + travelTime + 
                ", fakturatyp=" + invoiceType + 
                ", fakturatyp_bez=" + invoiceTypeName + 
                ", zeit_konto_id=" + timeAccountId + 
                ", zeit_konto_bez=" + timeAccountName + 
                ", benutzer_id=" + userId + 
                ", benutzer_bez=" + userName + 
                ", komment=" + comment +
                ", status=" + status + "]";
    }

    /**
     * Returns an empty list when both sides are null, because no branch matches. A non-null after
     * with a null before lists after's values as new, and the reverse lists before's values as
     * removed.
     */
    public static List compareEntries(TimeBooking before, TimeBooking after) {
        List entries = new ArrayList();
        
        if (before == null && after != null)
            addEntryValues(entries, after);
        else if (before != null && after != null)
            addChanges(entries, before, after);
        else if (before != null && after == null)
            addDeletedValues(entries, before);
        
        return entries;
    }
    
    /**
     * Adds one row for each filled field, in declaration order, with "" or null as the old value.
     * Empty text and null dates or amounts add nothing. For example, a booking with only a date
     * and a comment yields two rows.
     */
    public static void addEntryValues(List entries, TimeBooking entry) {
        if (!entry.getObjectNumber().isEmpty())
            addRow(entries, "Nummer", "", entry.getObjectNumber());
        if (!entry.getCreatedBy().isEmpty())
            addRow(entries, AppState.getInstance().translate("Ersteller"), "", entry.getCreatedBy());
        if (!entry.getUpdatedBy().isEmpty())
            addRow(entries, AppState.getInstance().translate("Letzter Bearbeiter"), "", entry.getUpdatedBy());
        // The date goes in with null as the old side, matching the convention for non-text values.
        if (entry.getDate() != null)
            addRow(entries, AppState.getInstance().translate("datum"), null, entry.getDate());
        if (!entry.getWeekday().isEmpty())
            addRow(entries, AppState.getInstance().translate("wochentag"), "", entry.getWeekday());
        if (!entry.getStartTime().isEmpty())
            addRow(entries, AppState.getInstance().translate("beginn"), "", entry.getStartTime());
        if (!entry.getEndTime().isEmpty())
            addRow(entries, AppState.getInstance().translate("ende"), "", entry.getEndTime());
        if (!entry.getBreakTime().isEmpty())
            addRow(entries, AppState.getInstance().translate("pause"), "", entry.getBreakTime());
        // Money amounts also use null for the missing old side.
        if (entry.getWorkTime() != null)
            addRow(entries, AppState.getInstance().translate("Arbeitszeit"), null,  entry.getWorkTime());
        if (entry.getTravelTime() != null)
            addRow(entries, AppState.getInstance().translate("Reisezeit"), null, entry.getTravelTime());
        if (!entry.getInvoiceTypeName().isEmpty())
            addRow(entries, AppState.getInstance().translate("fakturatyp"), "", entry.getInvoiceTypeName());
        if (!entry.getTimeAccountName().isEmpty())
            addRow(entries, AppState.getInstance().translate("zeitkonto"), "", entry.getTimeAccountName());
        if (!entry.getUserName().isEmpty())
            addRow(entries, AppState.getInstance().translate("mitarbeiter"), "", entry.getUserName());
        if (!entry.getComment().isEmpty())
            addRow(entries, AppState.getInstance().translate("kommentar"), "", entry.getComment());  
        if (!entry.getStatus().isEmpty())
            addRow(entries, AppState.getInstance().translate("status"), "", entry.getStatus());  
    }

    /**
     * Compares field by field and adds a row only where values differ. Both sides must be
     * non-null, which compareEntries guarantees. The row order matches addEntryValues and
     * addDeletedValues.
     */
    public static void addChanges(List entries, TimeBooking before, TimeBooking after) {
        if (!before.getObjectNumber().equals(after.getObjectNumber())) 
            addRow(entries, "Nummer", before.getObjectNumber(), after.getObjectNumber());
        if (!before.getCreatedBy().equals(after.getCreatedBy())) 
            addRow(entries, AppState.getInstance().translate("Ersteller"), before.getCreatedBy(), after.getCreatedBy());
        if (!before.getUpdatedBy().equals(after.getUpdatedBy())) 
            addRow(entries, AppState.getInstance().translate("Letzter Bearbeiter"), before.getUpdatedBy(), after.getUpdatedBy());
        // Covers three cases because either date may be null. Date.equals compares exact
        // milliseconds, so two dates on the same day with different times of day still produce a
        // row. Two null dates skip this block entirely.
        if (before.getDate() != null || after.getDate() != null) {
            if (before.getDate() == null)
                addRow(entries, AppState.getInstance().translate("datum"), null, after.getDate());
            else if (after.getDate() == null)    
                addRow(entries, AppState.getInstance().translate("datum"), before.getDate(), null);
            else if (!before.getDate().equals(after.getDate()))
                addRow(entries, AppState.getInstance().translate("datum"), before.getDate(), after.getDate());            
        }
        if (!before.getWeekday().equals(after.getWeekday())) 
            addRow(entries, AppState.getInstance().translate("wochentag"), before.getWeekday(), after.getWeekday());
        // The comparison is textual, so a start time of "8:00" against "08:00" counts as a change
        // even if both mean the same time.
        if (!before.getStartTime().equals(after.getStartTime())) 
            addRow(entries, AppState.getInstance().translate("beginn"), before.getStartTime(), after.getStartTime());
        if (!before.getEndTime().equals(after.getEndTime())) 
            addRow(entries, AppState.getInstance().translate("ende"), before.getEndTime(), after.getEndTime());
        if (!before.getBreakTime().equals(after.getBreakTime())) 
            addRow(entries, AppState.getInstance().translate("pause"), before.getBreakTime(), after.getBreakTime());
        // Same null handling as the date. When both amounts are present, Money.isEqualTo decides,
        // so two distinct objects with equal value add no row.
        if (before.getWorkTime() != null || after.getWorkTime() != null) {
            if (before.getWorkTime() == null)
                addRow(entries, AppState.getInstance().translate("Arbeitszeit"), null, after.getWorkTime());
            else if (after.getWorkTime() == null) 
                addRow(entries, AppState.getInstance().translate("Arbeitszeit"), before.getWorkTime(), null);
            else if (!before.getWorkTime().isEqualTo(after.getWorkTime()))    
                addRow(entries, AppState.getInstance().translate("Arbeitszeit"), before.getWorkTime(), after.getWorkTime());            
        }
        if (before.getTravelTime() != null || after.getTravelTime() != null) {
            if (before.getTravelTime() == null)
                addRow(entries, AppState.getInstance().translate("Reisezeit"), null, after.getTravelTime());
            else if (after.getTravelTime() == null) 
                addRow(entries, AppState.getInstance().translate("Reisezeit"), before.getTravelTime(), null);
            else if (!before.getTravelTime().isEqualTo(after.getTravelTime()))    
                addRow(entries, AppState.getInstance().translate("Reisezeit"), before.getTravelTime(), after.getTravelTime());            
        }
        // Only the names are compared. A changed id with an unchanged name therefore adds no row.
        if (!before.getInvoiceTypeName().equals(after.getInvoiceTypeName())) 
            addRow(entries, AppState.getInstance().translate("fakturatyp"), before.getInvoiceTypeName(), after.getInvoiceTypeName());
        if (!before.getTimeAccountName().equals(after.getTimeAccountName())) 
            addRow(entries, AppState.getInstance().translate("zeitkonto"), before.getTimeAccountName(), after.getTimeAccountName());
        if (!before.getUserName().equals(after.getUserName())) 
            addRow(entries, AppState.getInstance().translate("mitarbeiter"), before.getUserName(), after.getUserName());
        // Comments are compared in full, so any character difference, including whitespace, adds a
        // row.
        if (!before.getComment().equals(after.getComment())) 
            addRow(entries, AppState.getInstance().translate("kommentar"), before.getComment(), after.getComment());  
        if (!before.getStatus().equals(after.getStatus())) 
            addRow(entries, AppState.getInstance().translate("status"), before.getStatus(), after.getStatus());  
    }

    /**
     * Mirrors addEntryValues with the sides swapped. The old value carries the data, and the new
     * side is "" for text or null for dates and amounts.
     */
    public static void addDeletedValues(List entries, TimeBooking entry) {
        if (!entry.getObjectNumber().isEmpty())
            addRow(entries, "Nummer", entry.getObjectNumber(), "");
        if (!entry.getCreatedBy().isEmpty())
            addRow(entries, AppState.getInstance().translate("Ersteller"), entry.getCreatedBy(), "");
        if (!entry.getUpdatedBy().isEmpty())
            addRow(entries, AppState.getInstance().translate("Letzter Bearbeiter"), entry.getUpdatedBy(), "");
        // The new side is null, following the non-text convention.
        if (entry.getDate() != null)
            addRow(entries, AppState.getInstance().translate("datum"), entry.getDate(), null);
        if (!entry.getWeekday().isEmpty())
            addRow(entries, AppState.getInstance().translate("wochentag"), entry.getWeekday(), "");
       if (!entry.getStartTime().isEmpty())
            addRow(entries, AppState.getInstance().translate("beginn"), entry.getStartTime(), "");
        if (!entry.getEndTime().isEmpty())
            addRow(entries, AppState.getInstance().translate("ende"), entry.getEndTime(), "");
        if (!entry.getBreakTime().isEmpty())
            addRow(entries, AppState.getInstance().translate("pause"), entry.getBreakTime(), "");
        if (entry.getWorkTime() != null)
            addRow(entries, AppState.getInstance().translate("Arbeitszeit"), entry.getWorkTime(), null);
        if (entry.getTravelTime() != null)
            addRow(entries, AppState.getInstance().translate("Reisezeit"), entry.getTravelTime(), null);
        if (!entry.getInvoiceTypeName().isEmpty())
            addRow(entries, AppState.getInstance().translate("fakturatyp"), entry.getInvoiceTypeName(), "");
        if (!entry.getTimeAccountName().isEmpty())
            addRow(entries, AppState.getInstance().translate("zeitkonto"), entry.getTimeAccountName(), "");
        if (!entry.getUserName().isEmpty())
            addRow(entries, AppState.getInstance().translate("mitarbeiter"), entry.getUserName(), "");
        if (!entry.getComment().isEmpty())
            addRow(entries, AppState.getInstance().translate("kommentar"), entry.getComment(), "");  
        if (!entry.getStatus().isEmpty())
            addRow(entries, AppState.getInstance().translate("status"), entry.getStatus(), "");  
            
    }
    
    @Override
    public DataRow cloneRow() {
        // Builds a new row that shares no mutable Date with this one. Null dates and amounts stay
        // null because each copy is guarded.
        TimeBooking clone = new TimeBooking();
        
        // Basis-Felder
        clone.setIndex(getIndex());
        // Datenbank-Felder
        if (getCreatedAt() != null)
            clone.setCreatedAt((Date) getCreatedAt().clone());
        // Date is mutable, so Date.clone gives the copy its own object and later changes to either
        // row's date do not reach the other.
        if (getUpdatedAt() != null)
            clone.setUpdatedAt((Date) getUpdatedAt().clone());
        // Strings are immutable, so sharing them is enough.
        clone.setObjectNumber(getObjectNumber());
        clone.setCreatedBy(getCreatedBy());
        clone.setUpdatedBy(getUpdatedBy());
        if (getDate() != null)
            clone.setDate((Date) getDate().clone());
        clone.setWeekday(getWeekday());
        clone.setStartTime(getStartTime());
        clone.setEndTime(getEndTime());
        clone.setBreakTime(getBreakTime());
        // The amounts go through Money.copy() rather than being assigned directly.
        if (getWorkTime() != null)
            clone.setWorkTime(getWorkTime().copy());
        if (getTravelTime() != null)
            clone.setTravelTime(getTravelTime().copy());
        // The ids are primitive ints and are copied by value.
        clone.setInvoiceType(getInvoiceType());
        clone.setInvoiceTypeName(getInvoiceTypeName());
        clone.setTimeAccountId(getTimeAccountId());
        clone.setTimeAccountName(getTimeAccountName());
        clone.setUserId(getUserId());
        clone.setUserName(getUserName());
        clone.setComment(getComment());
        clone.setStatus(getStatus());
        return clone;
    }

    /**
     * Delegates to cloneRow, so clone() and cloneRow() behave the same.
     */
    @Override
    public Object clone() {
        return cloneRow();
    }

}
