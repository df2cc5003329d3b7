package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Links a category to a subcategory with a standard flag. It has no dates and no object number.
 */
public class CategoryMapping extends DataRow {
    protected static String TYPE_NAME = "test_dict_subkat_set"; 
    
    private String category = "";
    private String subcategory = "";
    /**
     * Defaults to false. The creation and removal lists always carry this flag, so false still
     * shows.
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
     * The standard row is added unconditionally, even when false. Its old value is null instead of
     * "", and its new value is a boolean.
     */
    public static void addNonEmptyFields(List DIFFERENCES, CategoryMapping AFTER) {        
        if (!AFTER.getCategory().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("kategorie"), "", AFTER.getCategory());
        }
        if (!AFTER.getSubcategory().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("subkategorie"), "", AFTER.getSubcategory());
        }
        addRow(DIFFERENCES, AppState.getInstance().translate("standard"), null, AFTER.isStandard());
    }

    public static void addChangedFields(List DIFFERENCES, CategoryMapping BEFORE, CategoryMapping AFTER) {
        if (!BEFORE.getCategory().equals(AFTER.getCategory())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("kategorie"), BEFORE.getCategory(), AFTER.getCategory());
        }
        if (!BEFORE.getSubcategory().equals(AFTER.getSubcategory())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("subkategorie"), BEFORE.getSubcategory(), AFTER.getSubcategory());
        }
        // Compared with != on the primitives, so a row appears only when the flag flips.
        if (BEFORE.isStandard() != AFTER.isStandard()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("standard"), BEFORE.isStandard(), AFTER.isStandard());
        }
    }

    public static void addRemovedFields(List DIFFERENCES, CategoryMapping BEFORE) {        
        if (!BEFORE.getCategory().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("kategorie"), BEFORE.getCategory(), "");
        }
        if (!BEFORE.getSubcategory().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("subkategorie"), BEFORE.getSubcategory(), "");
        }
        // As on creation, the flag row is always added, here with null as the new value.
        addRow(DIFFERENCES, AppState.getInstance().translate("standard"), BEFORE.isStandard(), null);
    }
    
    @Override
    public DataRow cloneRow() {
        CategoryMapping clone = new CategoryMapping();
        // There are no mutable fields, so copying the index and the three values gives an
        // independent copy.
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
