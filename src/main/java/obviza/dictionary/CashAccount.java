/*
 * Holds one cash-account row (number, name, description and a standard flag) on top of DataRow. It
 * also turns a pair of such rows into change entries. TableDispatch sends the id "geldkonto" here.
 * diff picks one of three builders by which side is null, and each builder appends to the same
 * list through the inherited addRow, passing a label, an old value and a new value.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class CashAccount extends DataRow {

    /**
     * The same string TableDispatch matches in diff and getKey to route calls to this class.
     */
    protected static String tableName = "geldkonto";
    /**
     * The string fields start as empty strings, not null, so the isEmpty and equals calls in the
     * builders work on a fresh row; setting any of them to null would make those calls throw
     * NullPointerException.
     */
    private String number = "";
    private String name = "";
    private String description = "";
    private boolean standard;

    public String getNumber() {
        return number;
    }

    public void setNumber(String numberIn) {
        number = numberIn;
    }

    public String getName() {
        return name;
    }

    public void setName(String nameIn) {
        name = nameIn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String descriptionIn) {
        description = descriptionIn;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standardIn) {
        standard = standardIn;
    }

    @Override
    public String toString() {
        return "[" +
                "objnummer=" + number + ", " +
                "bez=" + name + ", " +
                "beschreibung=" + description + ", " +
                "def=" + standard + "" +
                "]";
    }

    /**
     * r1 is the old side and r2 the new side: only r2 means an added row, both mean a
     * field-by-field comparison, and only r1 means a removal. When both are null the list comes
     * back empty.
     */
    public static List diff(CashAccount r1, CashAccount r2) {
        List rowsOut = new ArrayList();
        if(r1 == null && r2 != null) addFields(rowsOut, r2);
        else if(r1 != null && r2 != null) addChanges(rowsOut, r1, r2);
        else if(r1 != null && r2 == null) addRemovals(rowsOut, r1);
        return rowsOut;
    }

    public static void addFields(java.util.List rowsOut, CashAccount r2) {
        if(!r2.getNumber().isEmpty()) addRow(rowsOut, "Nummer", "", r2.getNumber());
        if(!r2.getName().isEmpty()) addRow(rowsOut, AppState.getInstance().translate("geldkonto"), "", r2.getName());
        if(!r2.getDescription().isEmpty()) addRow(rowsOut, AppState.getInstance().translate("beschreibung"), "", r2.getDescription());
        // The flag gets an entry every time, even when false, with null rather than an empty
        // string as its old value, so an added account never yields an empty list.
        addRow(rowsOut, AppState.getInstance().translate("standard"), null, Boolean.valueOf(r2.isStandard()));
    }
    public static void addChanges(java.util.List rowsOut, CashAccount r1, CashAccount r2) {
        if(!r1.getNumber().equals(r2.getNumber())) addRow(rowsOut, "Nummer", r1.getNumber(), r2.getNumber());
        if(!r1.getName().equals(r2.getName())) addRow(rowsOut, AppState.getInstance().translate("geldkonto"), r1.getName(), r2.getName());
        if(!r1.getDescription().equals(r2.getDescription())) addRow(rowsOut, AppState.getInstance().translate("beschreibung"), r1.getDescription(), r2.getDescription());
        // Example: false before and true after adds one entry with old Boolean.FALSE and new
        // Boolean.TRUE; equal flags add nothing.
        if(!(r1.isStandard() == r2.isStandard())) addRow(rowsOut, AppState.getInstance().translate("standard"), Boolean.valueOf(r1.isStandard()), Boolean.valueOf(r2.isStandard()));
    }
    public static void addRemovals(java.util.List rowsOut, CashAccount r1) {
        if(!r1.getNumber().isEmpty()) addRow(rowsOut, "Nummer", r1.getNumber(), "");
        if(!r1.getName().isEmpty()) addRow(rowsOut, AppState.getInstance().translate("geldkonto"), r1.getName(), "");
        if(!r1.getDescription().isEmpty()) addRow(rowsOut, AppState.getInstance().translate("beschreibung"), r1.getDescription(), "");
        addRow(rowsOut, AppState.getInstance().translate("standard"), Boolean.valueOf(r1.isStandard()), null);
    }

    /**
     * Copies the inherited index and every field; the strings can be shared because String is
     * immutable.
     */
    @Override
    public DataRow cloneRow() {
        CashAccount newRow = new CashAccount();
        newRow.setIndex(getIndex());
        newRow.setNumber(getNumber());
        newRow.setName(getName());
        newRow.setDescription(getDescription());
        newRow.setStandard(isStandard());
        return newRow;
    }
    /**
     * Delegates to cloneRow so both copy paths produce the same result.
     */
    @Override
    public Object clone() {
        return cloneRow();
    }

}
