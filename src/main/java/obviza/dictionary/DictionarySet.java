package obviza.dictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * A dictionary set row. Unlike Task, the creator and last editor are kept as plain text without
 * ids. The three extra fields are compared like any other text field. The two dates appear only in
 * toString, never in the difference lists.
 */
public class DictionarySet extends DataRow {
    protected static String TYPE_NAME = "test_dict_set";
    
    private Date createdAt;
    private Date updatedAt;
    /**
     * Strings start as "" because the compare methods call isEmpty() and equals() on them
     * directly. A null passed to a setter can make a later compare throw NullPointerException.
     */
    private String objectNumber = "";
    private String createdBy = "";
    private String updatedBy = "";
    private String name = "";
    private String category = "";
    private String subcategory = "";
    private String description = "";
    private String extraField1 = "";
    private String extraField2 = "";
    private String extraField3 = "";
    
    /**
     * Returns a new Timestamp with the same millisecond value, or null while unset.
     */
    public java.sql.Timestamp getCreatedAtTimestamp() {
        return createdAt == null ? null : new java.sql.Timestamp(createdAt.getTime());
    }
    
    /**
     * Returns the stored Date itself. cloneRow copies it so a clone does not share it.
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
    
    public java.sql.Timestamp getUpdatedAtTimestamp() {
        return updatedAt == null ? null : new java.sql.Timestamp(updatedAt.getTime());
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtraField1() {
        return extraField1;
    }

    public void setExtraField1(String extraField1) {
        this.extraField1 = extraField1;
    }

    public String getExtraField2() {
        return extraField2;
    }

    public void setExtraField2(String extraField2) {
        this.extraField2 = extraField2;
    }

    public String getExtraField3() {
        return extraField3;
    }

    public void setExtraField3(String extraField3) {
        this.extraField3 = extraField3;
    }
    
    @Override
    public String toString() {
        return "["
                + "createdt=" + createdAt
                + ", updatedt=" + updatedAt
                + ", objnummer=" + objectNumber
                + ", create_ben=" + createdBy
                + ", update_ben=" + updatedBy
                + ", bez=" + name
                + ", kat=" + category
                + ", subkat=" + subcategory
                + ", bes=" + description
                + ", zusatzfeld_1=" + extraField1
                + ", zusatzfeld_2=" + extraField2
                + ", zusatzfeld_3=" + extraField3
                + "]";
    }
    
    // A null side means the set was created (before == null) or removed (after == null).
    public static List compareDictionarySets(DictionarySet before, DictionarySet after) {
        // Both arguments null gives an empty list. Otherwise rows follow the field order used in
        // the three helpers.
        final List DIFFERENCES = new ArrayList();

        if ((before == null) && (after != null)) {
            addNonEmptyFields(DIFFERENCES, after);            
        } else if ((before != null) && (after != null)) {
            addChangedFields(DIFFERENCES, before, after);
        } else if ((before != null) && (after == null)) {
            addRemovedFields(DIFFERENCES, before);
        }

        return DIFFERENCES;
    }

    /**
     * Creation case: one row for each non-empty field, with "" as the old value. AFTER must not be
     * null.
     */
    public static void addNonEmptyFields(final List DIFFERENCES, final DictionarySet AFTER) {        
        if (!AFTER.getObjectNumber().isEmpty()) {
            // "Nummer" is the only label not passed through translate.
            addRow(DIFFERENCES, "Nummer", "", AFTER.getObjectNumber());
        }
        if (!AFTER.getCreatedBy().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("Ersteller"), "", AFTER.getCreatedBy());
        }
        if (!AFTER.getUpdatedBy().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("Letzter Bearbeiter"), "", AFTER.getUpdatedBy());
        }
        if (!AFTER.getName().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("bezeichnung"), "", AFTER.getName());
        }
        if (!AFTER.getCategory().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("kategorie"), "", AFTER.getCategory());
        }
        if (!AFTER.getSubcategory().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("subkategorie"), "", AFTER.getSubcategory());
        }
        if (!AFTER.getDescription().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("beschreibung"), "", AFTER.getDescription());
        }
        if (!AFTER.getExtraField1().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("zusatzfeld_1"), "", AFTER.getExtraField1());
        }
        if (!AFTER.getExtraField2().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("zusatzfeld_2"), "", AFTER.getExtraField2());
        }
        if (!AFTER.getExtraField3().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("zusatzfeld_3"), "", AFTER.getExtraField3());
        }
    }

    /**
     * Change case: fields are compared with exact, case-sensitive String.equals, so "" to a value
     * counts as a change. A null field in BEFORE throws NullPointerException, while a null field
     * in AFTER counts as a change.
     */
    public static void addChangedFields(final List DIFFERENCES, final DictionarySet BEFORE, final DictionarySet AFTER) {
        if (!BEFORE.getObjectNumber().equals(AFTER.getObjectNumber())) {
            addRow(DIFFERENCES, "Nummer", BEFORE.getObjectNumber(), AFTER.getObjectNumber());
        }

        if (!BEFORE.getCreatedBy().equals(AFTER.getCreatedBy())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("Ersteller"), BEFORE.getCreatedBy(), AFTER.getCreatedBy());
        }
        if (!BEFORE.getUpdatedBy().equals(AFTER.getUpdatedBy())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("Letzter Bearbeiter"), BEFORE.getUpdatedBy(), AFTER.getUpdatedBy());
        }
        if (!BEFORE.getName().equals(AFTER.getName())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("bezeichnung"), BEFORE.getName(), AFTER.getName());
        }
        if (!BEFORE.getCategory().equals(AFTER.getCategory())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("kategorie"), BEFORE.getCategory(), AFTER.getCategory());
        }
        if (!BEFORE.getSubcategory().equals(AFTER.getSubcategory())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("subkategorie"), BEFORE.getSubcategory(), AFTER.getSubcategory());
        }
        if (!BEFORE.getDescription().equals(AFTER.getDescription())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("beschreibung"), BEFORE.getDescription(), AFTER.getDescription());
        }
        if (!BEFORE.getExtraField1().equals(AFTER.getExtraField1())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("zusatzfeld_1"), BEFORE.getExtraField1(), AFTER.getExtraField1());
        }
        if (!BEFORE.getExtraField2().equals(AFTER.getExtraField2())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("zusatzfeld_2"), BEFORE.getExtraField2(), AFTER.getExtraField2());
        }
        if (!BEFORE.getExtraField3().equals(AFTER.getExtraField3())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("zusatzfeld_3"), BEFORE.getExtraField3(), AFTER.getExtraField3());
        }
    }

    /**
     * Removal case: each non-empty old value becomes a row with "" as the new value. BEFORE must
     * not be null.
     */
    public static void addRemovedFields(final List DIFFERENCES, final DictionarySet BEFORE) {        
        if (!BEFORE.getObjectNumber().isEmpty()) {
            addRow(DIFFERENCES, "Nummer", BEFORE.getObjectNumber(), "");
        }
        if (!BEFORE.getCreatedBy().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("Ersteller"), BEFORE.getCreatedBy(), "");
        }
        if (!BEFORE.getUpdatedBy().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("Letzter Bearbeiter"), BEFORE.getUpdatedBy(), "");
        }
        if (!BEFORE.getName().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("bezeichnung"), BEFORE.getName(), "");
        }
        if (!BEFORE.getCategory().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("kategorie"), BEFORE.getCategory(), "");
        }
        if (!BEFORE.getSubcategory().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("subkategorie"), BEFORE.getSubcategory(), "");
        }
        if (!BEFORE.getDescription().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("beschreibung"), BEFORE.getDescription(), "");
        }
        if (!BEFORE.getExtraField1().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("zusatzfeld_1"), BEFORE.getExtraField1(), "");
        }
        if (!BEFORE.getExtraField2().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("zusatzfeld_2"), BEFORE.getExtraField2(), "");
        }
        if (!BEFORE.getExtraField3().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("zusatzfeld_3"), BEFORE.getExtraField3(), "");
        }
    }
    
    @Override
    public DataRow cloneRow() {
        // Copies the index and every field. Dates are copied because Date is mutable, and strings
        // are shared because they are not.
        DictionarySet clone = new DictionarySet();
        clone.setIndex(getIndex());
        clone.setCreatedAt(getCreatedAt() == null ? null : (Date) getCreatedAt().clone());
        clone.setUpdatedAt(getUpdatedAt() == null ? null : (Date) getUpdatedAt().clone());
        clone.setObjectNumber(getObjectNumber());
        clone.setCreatedBy(getCreatedBy());
        clone.setUpdatedBy(getUpdatedBy());
        clone.setName(getName());
        clone.setCategory(getCategory());
        clone.setSubcategory(getSubcategory());
        clone.setDescription(getDescription());
        clone.setExtraField1(getExtraField1());
        clone.setExtraField2(getExtraField2());
        clone.setExtraField3(getExtraField3());
        return clone;
    }

    /**
     * Delegates to cloneRow, so the result is a new DictionarySet and Object.clone is never used.
     */
    @Override
    public Object clone() {
        return cloneRow();
    }

    // The same accessors under the names the test assignment screens use; the state is the set id.
    public String getNumber() {
        return getObjectNumber();
    }

    public String getSetNumber() {
        return getObjectNumber();
    }

    public String getSetName() {
        return getName();
    }

    public int getState() {
        return getIndex();
    }
}
