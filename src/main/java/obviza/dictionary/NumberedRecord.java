/*
 * Holds a row with a number, a description and creation and update dates, with the same three-way
 * diff builders and copying as the other dictionary rows. TableDispatch reaches diff, getUpdatedAt
 * and getNumber here through the id "dummy". Only number and description take part in the diff, so
 * the two dates never produce change entries.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class NumberedRecord extends DataRow {

    /**
     * Matches the "dummy" id checked in all three TableDispatch methods.
     */
    protected static String tableName = "dummy";
    private Date createdAt;
    private Date updatedAt;
    private String number = "";
    private String description = "";

    /**
     * Builds a new java.sql.Timestamp with the same millisecond value on each call, e.g. a Date at
     * 1500 ms gives Timestamp(1500); returns null while the date is unset.
     */
    public java.sql.Timestamp getCreatedAtTimestamp() {
        if(createdAt == null) return null;
        return new java.sql.Timestamp(createdAt.getTime());
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date dateIn) {
        createdAt = dateIn;
    }

    public java.sql.Timestamp getUpdatedAtTimestamp() {
        if(updatedAt == null) return null;
        return new java.sql.Timestamp(updatedAt.getTime());
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date dateIn) {
        updatedAt = dateIn;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String numberIn) {
        number = numberIn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String descriptionIn) {
        description = descriptionIn;
    }

    @Override
    public String toString() {
        return "[" +
                "createdt=" + createdAt + ", " +
                "updatedt=" + updatedAt + ", " +
                "objnummer=" + number + ", " +
                "bez=" + description + "" +
                "]";
    }

    /**
     * Both null gives an empty list; r2 alone lists its non-empty fields as additions, and r1
     * alone lists them as removals.
     */
    public static List diff(NumberedRecord r1, NumberedRecord r2) {
        List rowsOut = new ArrayList();
        if(r1 == null && r2 != null) addFields(rowsOut, r2);
        else if(r1 != null && r2 != null) addChanges(rowsOut, r1, r2);
        else if(r1 != null && r2 == null) addRemovals(rowsOut, r1);
        return rowsOut;
    }

    public static void addFields(java.util.List rowsOut, NumberedRecord r2) {
        // Empty strings add no entry, so a new record with neither field set yields an empty list.
        if(!r2.getNumber().isEmpty()) addRow(rowsOut, "Nummer", "", r2.getNumber());
        if(!r2.getDescription().isEmpty()) addRow(rowsOut, AppState.getInstance().translate("bezeichnung"), "", r2.getDescription());
    }
    public static void addChanges(java.util.List rowsOut, NumberedRecord r1, NumberedRecord r2) {
        if(!r1.getNumber().equals(r2.getNumber())) addRow(rowsOut, "Nummer", r1.getNumber(), r2.getNumber());
        if(!r1.getDescription().equals(r2.getDescription())) addRow(rowsOut, AppState.getInstance().translate("bezeichnung"), r1.getDescription(), r2.getDescription());
    }
    public static void addRemovals(java.util.List rowsOut, NumberedRecord r1) {
        if(!r1.getNumber().isEmpty()) addRow(rowsOut, "Nummer", r1.getNumber(), "");
        if(!r1.getDescription().isEmpty()) addRow(rowsOut, AppState.getInstance().translate("bezeichnung"), r1.getDescription(), "");
    }

    @Override
    public DataRow cloneRow() {
        NumberedRecord newRow = new NumberedRecord();
        newRow.setIndex(getIndex());
        // Date is mutable, so the copy gets its own instances and changing a date in the clone
        // leaves the original untouched; null dates stay null.
        if(getCreatedAt() != null) newRow.setCreatedAt((Date) getCreatedAt().clone());
        if(getUpdatedAt() != null) newRow.setUpdatedAt((Date) getUpdatedAt().clone());
        newRow.setNumber(getNumber());
        newRow.setDescription(getDescription());
        return newRow;
    }
    @Override
    public Object clone() {
        return cloneRow();
    }

}
