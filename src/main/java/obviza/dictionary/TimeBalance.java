/*
 * Models one time-balance row with four text fields and two Money amounts, and turns a
 * before/after pair of these rows into change rows for display. compareEntries is the entry point:
 * it picks addEntryValues, addChanges or addDeletedValues depending on which side is null. Each of
 * those calls the inherited addRow with a translated label, an old value and a new value. Text
 * fields use "" for a missing side and Money fields use null. cloneRow and clone both produce a
 * separate row with the same index and field values.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

/**
 * A DataRow whose change detection and copying are written field by field, so every new field
 * needs matching lines in compareEntries' helpers, toString and cloneRow.
 */
public class TimeBalance extends DataRow {
    
    /**
     * Static, so all TimeBalance instances share this one string.
     */
    protected static String tableName = "zeit_buchung_saldo_dyn";
        
    /**
     * Text fields start as "" because the helpers call isEmpty and equals on them directly, so
     * setters must not be given null.
     */
    private String timeAccountName = "";
    private String userName = "";
    private String invoiceTypeName = "";
    private String status = "";
    /**
     * The Money fields have no default and may stay null, which the helpers treat as an absent
     * amount.
     */
    private Money workTime;
    private Money travelTime;
    
    public String getTimeAccountName() {
        return timeAccountName;
    }

    public void setTimeAccountName(String timeAccountName) {
        this.timeAccountName = timeAccountName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    @Override
    public String toString() {
        // A null Money prints as "null" here through string concatenation.
        return "[zeit_konto_bez=" + timeAccountName +
                ", benutzer_bez=" + userName +
                ", fakturatyp_bez=" + invoiceTypeName + 
                ", status=" + status + 
                ", zeit_arbeit=" + workTime + 
                ", zeit_reise=" + travelTime + "]";
    }

    /**
     * Returns an empty list when both sides are null, since no branch matches. Example: before
     * null and after set gives one row per filled field of after, each with an empty or null old
     * value.
     */
    public static List compareEntries(TimeBalance before, TimeBalance after) {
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
     * Skips empty text and null amounts so a new row lists only the values it actually has. Rows
     * appear in the fixed order of these checks.
     */
    public static void addEntryValues(List entries, TimeBalance entry) {
        if (!entry.getTimeAccountName().isEmpty())
            addRow(entries, AppState.getInstance().translate("Zeitkonto"), "", entry.getTimeAccountName());
        if (!entry.getUserName().isEmpty())
            addRow(entries, AppState.getInstance().translate("mitarbeiter"), "", entry.getUserName());
        if (!entry.getInvoiceTypeName().isEmpty())
            addRow(entries, AppState.getInstance().translate("fakturatyp"), "", entry.getInvoiceTypeName());
        if (!entry.getStatus().isEmpty())
            addRow(entries, AppState.getInstance().translate("status"), "", entry.getStatus());
        // Money values go in with null rather than "" as the old side, matching the null
        // convention for amounts.
        if (entry.getWorkTime() != null)
            addRow(entries, AppState.getInstance().translate("arbeitszeit"), null, entry.getWorkTime());
        if (entry.getTravelTime() != null)
            addRow(entries, AppState.getInstance().translate("reisezeit"), null, entry.getTravelTime());
    }

    /**
     * Adds a row only for fields whose values differ, so two identical rows yield no output. Both
     * arguments must be non-null, which compareEntries ensures.
     */
    public static void addChanges(List entries, TimeBalance before, TimeBalance after) {
        if (!before.getTimeAccountName().equals(after.getTimeAccountName()))
            addRow(entries, AppState.getInstance().translate("Zeitkonto"), before.getTimeAccountName(), after.getTimeAccountName());
        if (!before.getUserName().equals(after.getUserName()))
            addRow(entries, AppState.getInstance().translate("mitarbeiter"), before.getUserName(), after.getUserName());
        if (!before.getInvoiceTypeName().equals(after.getInvoiceTypeName()))
            addRow(entries, AppState.getInstance().translate("fakturatyp"), before.getInvoiceTypeName(), after.getInvoiceTypeName());
        if (!before.getStatus().equals(after.getStatus()))
            addRow(entries, AppState.getInstance().translate("status"), before.getStatus(), after.getStatus());
        // The amounts need three cases because either side may be null. Example: before 5 and
        // after null gives (label, 5, null). Both 5 gives no row, because Money.isEqualTo decides
        // equality rather than reference identity.
        if (before.getWorkTime() != null || after.getWorkTime() != null) {
            if (before.getWorkTime() == null)
                addRow(entries, AppState.getInstance().translate("arbeitszeit"), null, after.getWorkTime());
            else if (after.getWorkTime() == null)
                addRow(entries, AppState.getInstance().translate("arbeitszeit"), before.getWorkTime(), null);
            else if (!before.getWorkTime().isEqualTo(after.getWorkTime()))    
                addRow(entries, AppState.getInstance().translate("arbeitszeit"), before.getWorkTime(), after.getWorkTime());            
        }
        if (before.getTravelTime() != null || after.getTravelTime() != null) {
            if (before.getTravelTime() == null)
                addRow(entries, AppState.getInstance().translate("reisezeit"), null, after.getTravelTime());
            else if (after.getTravelTime() == null)
                addRow(entries, AppState.getInstance().translate("reisezeit"), before.getTravelTime(), null);
            else if (!before.getTravelTime().isEqualTo(after.getTravelTime()))    
                addRow(entries, AppState.getInstance().translate("reisezeit"), before.getTravelTime(), after.getTravelTime());            
        }
    }

    /**
     * Mirrors addEntryValues with old and new swapped, so a removed row shows its values on the
     * old side and "" or null on the new side.
     */
    public static void addDeletedValues(List entries, TimeBalance entry) {
        if (!entry.getTimeAccountName().isEmpty())
            addRow(entries, AppState.getInstance().translate("Zeitkonto"), entry.getTimeAccountName(), "");
        if (!entry.getUserName().isEmpty())
            addRow(entries, AppState.getInstance().translate("mitarbeiter"), entry.getUserName(), "");
        if (!entry.getInvoiceTypeName().isEmpty())
            addRow(entries, AppState.getInstance().translate("fakturatyp"), entry.getInvoiceTypeName(), "");
        if (!entry.getStatus().isEmpty())
            addRow(entries, AppState.getInstance().translate("status"), entry.getStatus(), "");
        if (entry.getWorkTime() != null)
            addRow(entries, AppState.getInstance().translate("arbeitszeit"), entry.getWorkTime(), null);
        if (entry.getTravelTime() != null)
            addRow(entries, AppState.getInstance().translate("reisezeit"), entry.getTravelTime(), null);
    }
    
    /**
     * Strings are immutable and are shared as is. The Money amounts go through copy() and are
     * skipped when null, so a null amount stays null in the clone.
     */
    @Override
    public DataRow cloneRow() {
        TimeBalance clone = new TimeBalance();
        
        // Basis-Felder
        clone.setIndex(getIndex());
        // Datenbank-Felder
        clone.setTimeAccountName(getTimeAccountName());
        clone.setUserName(getUserName());
        clone.setInvoiceTypeName(getInvoiceTypeName());
        clone.setStatus(getStatus());
        if (getWorkTime() != null)
            clone.setWorkTime(getWorkTime().copy());
        if (getTravelTime() != null)
            clone.setTravelTime(getTravelTime().copy());
        return clone;
    }
    
    /**
     * Delegates to cloneRow, so both ways of copying give the same result.
     */
    @Override
    public Object clone() {
        return cloneRow();
    }

}
