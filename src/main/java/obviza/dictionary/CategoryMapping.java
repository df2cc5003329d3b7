/*
 * Holds one category and subcategory pair with a standard flag as a DataRow, and turns two
 * versions of such a pair into a list of change rows. compareCategoryMappings picks one of three
 * helpers by which side is null. Each helper passes a label from AppState translate, an old value
 * and a new value to the inherited addRow. cloneRow copies the index and all three fields into a
 * new instance, and clone returns that copy.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class CategoryMapping extends DataRow {
    /**
     * Static fields are hidden, not overridden, so each class in this package that declares its
     * own TYPE_NAME is read through that class.
     */
    protected static String TYPE_NAME = "test_dict_subkat_set"; 
    
    private String category = "";
    private String subcategory = "";
    /**
     * Primitive, so a new mapping starts as false; it has no empty state, which is why the
     * creation and removal helpers report it without a check.
     */
    private boolean standard;
    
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

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    @Override
    public String toString() {
        return "["
                + "kat=" + category
                + ", subkat=" + subcategory
                + ", def=" + standard
                + "]";
    }
    
    // A null side means the mapping was created (before == null) or removed (after == null).
    public static List compareCategoryMappings(CategoryMapping before, CategoryMapping after) {
        // With both arguments null no branch runs, and the empty list is returned.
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

    public static void addNonEmptyFields(List diff, CategoryMapping after) {        
        if (!after.getCategory().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kategorie"), "", after.getCategory());
        }
        if (!after.getSubcategory().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("subkategorie"), "", after.getSubcategory());
        }
        // The flag is always reported, with null rather than "" as the old value, so a new mapping
        // with empty category and subcategory still yields exactly one row.
        addRow(diff, AppState.getInstance().translate("standard"), null, after.isStandard());
    }

    public static void addChangedFields(List diff, CategoryMapping before, CategoryMapping after) {
        // Exact String.equals; a null category on before throws NullPointerException, while a null
        // one on after counts as a change.
        if (!before.getCategory().equals(after.getCategory())) {
            addRow(diff, AppState.getInstance().translate("kategorie"), before.getCategory(), after.getCategory());
        }
        if (!before.getSubcategory().equals(after.getSubcategory())) {
            addRow(diff, AppState.getInstance().translate("subkategorie"), before.getSubcategory(), after.getSubcategory());
        }
        if (before.isStandard() != after.isStandard()) {
            addRow(diff, AppState.getInstance().translate("standard"), before.isStandard(), after.isStandard());
        }
    }

    public static void addRemovedFields(List diff, CategoryMapping before) {        
        if (!before.getCategory().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kategorie"), before.getCategory(), "");
        }
        if (!before.getSubcategory().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("subkategorie"), before.getSubcategory(), "");
        }
        // Mirror of the creation case: the flag row carries null as the new value, so a removed
        // mapping yields one to three rows.
        addRow(diff, AppState.getInstance().translate("standard"), before.isStandard(), null);
    }
    
    @Override
    public DataRow cloneRow() {
        // The strings are shared with the original, which is harmless because String is immutable;
        // the index is copied so the clone keeps the same index.
        CategoryMapping clone = new CategoryMapping();
        clone.setIndex(getIndex());
        clone.setCategory(getCategory());
        clone.setSubcategory(getSubcategory());
        clone.setStandard(isStandard());
        return clone;
    }

    @Override
    public Object clone() {
        return cloneRow();
    }
}
