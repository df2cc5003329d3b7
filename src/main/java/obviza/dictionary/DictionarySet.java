/*
 * Holds a named dictionary set and builds change lists between two versions of it. The set has a
 * category and subcategory, a description, three extra text fields, creator and editor names and
 * two dates. compareDictionarySets chooses the creation, change or removal helper from which
 * argument is null. Each helper walks the ten text fields in one fixed order and passes a label,
 * an old value and a new value to the inherited addRow. The dates never take part in a diff.
 * cloneRow makes a copy with its own Date objects, and the alias getters at the end read the same
 * fields under other names.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class DictionarySet extends DataRow {
    /**
     * Hides the TYPE_NAME of other classes rather than overriding it, so it is only seen when read
     * through this class.
     */
    protected static String TYPE_NAME = "test_dict_set";
    
    /**
     * Date is mutable and the setters store the reference they are given, so changing the passed
     * Date later also changes this row; cloneRow guards against this by copying.
     */
    private Date createdAt;
    private Date updatedAt;
    /**
     * Every text field starts as "" because the diff helpers call isEmpty and equals on them; a
     * setter given null makes those calls throw NullPointerException.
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
     * Builds a new Timestamp on each call from the millisecond value, so callers get their own
     * object; a null createdAt gives null instead of throwing.
     */
    public java.sql.Timestamp getCreatedAtTimestamp() {
        return createdAt == null ? null : new java.sql.Timestamp(createdAt.getTime());
    }
    
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
    
    /**
     * Same conversion as getCreatedAtTimestamp: null stays null, and otherwise the milliseconds of
     * updatedAt are copied into a fresh Timestamp.
     */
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
        // Dates print through Date.toString, or as "null" when unset; the text fields print as
        // they are, so an empty field shows nothing after its "=".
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
        // The result is a fresh raw List holding whatever addRow appends. With both arguments null
        // no branch runs and the list stays empty.
        final List diff = new ArrayList();

        if ((before == null) && (after != null)) {
            addNonEmptyFields(diff, after);            
        } else if ((before != null) && (after != null)) {
            addChangedFields(diff, before, after);
        } else if ((before != null) && (after == null)) {
            addRemovedFields(diff, before);
        }

        return diff;
    }

    /**
     * Creation case: one row for each non-empty field, with "" as the old value. after must not be
     * null.
     */
    public static void addNonEmptyFields(final List diff, final DictionarySet after) {        
        if (!after.getObjectNumber().isEmpty()) {
            // The number label is passed as a literal, not through translate like the other
            // labels.
            addRow(diff, "Nummer", "", after.getObjectNumber());
        }
        if (!after.getCreatedBy().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("Ersteller"), "", after.getCreatedBy());
        }
        if (!after.getUpdatedBy().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("Letzter Bearbeiter"), "", after.getUpdatedBy());
        }
        // Example: a new set whose only non-empty fields are name and category yields two rows,
        // the name row first, because the rows follow the field order here.
        if (!after.getName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bezeichnung"), "", after.getName());
        }
        if (!after.getCategory().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kategorie"), "", after.getCategory());
        }
        if (!after.getSubcategory().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("subkategorie"), "", after.getSubcategory());
        }
        if (!after.getDescription().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("beschreibung"), "", after.getDescription());
        }
        if (!after.getExtraField1().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("zusatzfeld_1"), "", after.getExtraField1());
        }
        if (!after.getExtraField2().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("zusatzfeld_2"), "", after.getExtraField2());
        }
        if (!after.getExtraField3().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("zusatzfeld_3"), "", after.getExtraField3());
        }
    }

    /**
     * Change case: fields are compared with exact, case-sensitive String.equals, so "" to a value
     * counts as a change. A null field in before throws NullPointerException, while a null field
     * in after counts as a change.
     */
    public static void addChangedFields(final List diff, final DictionarySet before, final DictionarySet after) {
        // Dates are not compared, so two versions that differ only in createdAt or updatedAt yield
        // an empty list. Example: name "A" becomes "B" and nothing else changes, giving one row
        // with the bezeichnung label, "A" and "B".
        if (!before.getObjectNumber().equals(after.getObjectNumber())) {
            addRow(diff, "Nummer", before.getObjectNumber(), after.getObjectNumber());
        }

        if (!before.getCreatedBy().equals(after.getCreatedBy())) {
            addRow(diff, AppState.getInstance().translate("Ersteller"), before.getCreatedBy(), after.getCreatedBy());
        }
        if (!before.getUpdatedBy().equals(after.getUpdatedBy())) {
            addRow(diff, AppState.getInstance().translate("Letzter Bearbeiter"), before.getUpdatedBy(), after.getUpdatedBy());
        }
        if (!before.getName().equals(after.getName())) {
            addRow(diff, AppState.getInstance().translate("bezeichnung"), before.getName(), after.getName());
        }
        if (!before.getCategory().equals(after.getCategory())) {
            addRow(diff, AppState.getInstance().translate("kategorie"), before.getCategory(), after.getCategory());
        }
        if (!before.getSubcategory().equals(after.getSubcategory())) {
            addRow(diff, AppState.getInstance().translate("subkategorie"), before.getSubcategory(), after.getSubcategory());
        }
        if (!before.getDescription().equals(after.getDescription())) {
            addRow(diff, AppState.getInstance().translate("beschreibung"), before.getDescription(), after.getDescription());
        }
        if (!before.getExtraField1().equals(after.getExtraField1())) {
            addRow(diff, AppState.getInstance().translate("zusatzfeld_1"), before.getExtraField1(), after.getExtraField1());
        }
        if (!before.getExtraField2().equals(after.getExtraField2())) {
            addRow(diff, AppState.getInstance().translate("zusatzfeld_2"), before.getExtraField2(), after.getExtraField2());
        }
        if (!before.getExtraField3().equals(after.getExtraField3())) {
            addRow(diff, AppState.getInstance().translate("zusatzfeld_3"), before.getExtraField3(), after.getExtraField3());
        }
    }

    /**
     * Removal case: each non-empty old value becomes a row with "" as the new value. before must
     * not be null.
     */
    public static void addRemovedFields(final List diff, final DictionarySet before) {        
        // Rows come out in the same field order as in the creation case, and a removed set whose
        // ten text fields are all empty yields an empty list.
        if (!before.getObjectNumber().isEmpty()) {
            addRow(diff, "Nummer", before.getObjectNumber(), "");
        }
        if (!before.getCreatedBy().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("Ersteller"), before.getCreatedBy(), "");
        }
        if (!before.getUpdatedBy().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("Letzter Bearbeiter"), before.getUpdatedBy(), "");
        }
        if (!before.getName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bezeichnung"), before.getName(), "");
        }
        if (!before.getCategory().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kategorie"), before.getCategory(), "");
        }
        if (!before.getSubcategory().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("subkategorie"), before.getSubcategory(), "");
        }
        if (!before.getDescription().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("beschreibung"), before.getDescription(), "");
        }
        if (!before.getExtraField1().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("zusatzfeld_1"), before.getExtraField1(), "");
        }
        if (!before.getExtraField2().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("zusatzfeld_2"), before.getExtraField2(), "");
        }
        if (!before.getExtraField3().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("zusatzfeld_3"), before.getExtraField3(), "");
        }
    }
    
    @Override
    public DataRow cloneRow() {
        // Dates are copied with Date.clone so that changing a date on the clone leaves the
        // original alone; strings can be shared because String is immutable.
        DictionarySet clone = new DictionarySet();
        // The index is carried over, so getSetId on the clone returns the same value as on the
        // original.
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

    @Override
    public Object clone() {
        // Delegates to cloneRow instead of Object.clone, so it cannot throw
        // CloneNotSupportedException and returns a DictionarySet typed as Object.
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

    /**
     * Returns the inherited index, not a field of this class, so it changes whenever setIndex is
     * called.
     */
    public int getSetId() {
        return getIndex();
    }
}
