/*
 * Holds a category name together with a default flag, and turns two versions of such a row into
 * change rows. compareCategorySets selects the creation, change or deletion helper by which side
 * is null, and each helper appends label, old value and new value triples to the caller's list
 * through the inherited static addRow. The labels come from AppState's translate. cloneRow copies
 * the index and both fields.
 */
package obviza.dictionary;

import obviza.core.AppState;
import obviza.core.DataRow;

public class DictCategorySet extends DataRow {

    /**
     * This field is static, so a reference to it resolves by the class named in the code and not
     * by a row's runtime type.
     */
    protected static String tableName = "test_dict_kat_set";

    /**
     * Starts as the empty string because the helpers call isEmpty and equals on it; setting null
     * would make them throw.
     */
    private String category = "";
    private boolean isDefault;

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public void setDefault(boolean value) {
        this.isDefault = value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("kat=").append(this.category);
        builder.append(", def=").append(this.isDefault);
        builder.append("]");
        return builder.toString();
    }

    // Builds the change rows between two versions; a null side means created or deleted.
    public static java.util.List compareCategorySets(DictCategorySet oldCategorySet, DictCategorySet newCategorySet) {
        // When both arguments are null, no branch matches and an empty list is returned.
        java.util.List changes = new java.util.ArrayList();

        if (oldCategorySet == null && newCategorySet != null) {
            addCreationEntries(changes, newCategorySet);
        } else if (oldCategorySet != null && newCategorySet != null) {
            addChangeEntries(changes, oldCategorySet, newCategorySet);
        } else if (oldCategorySet != null && newCategorySet == null) {
            addDeletionEntries(changes, oldCategorySet);
        }

        return changes;
    }

    /**
     * An empty category adds no row. The default flag always adds a row, with null as its old
     * side, so a new row with default false still reports that flag.
     */
    public static void addCreationEntries(java.util.List changes, DictCategorySet categorySet) {
        if (!categorySet.getCategory().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("kategorie"),
                    "",
                    categorySet.getCategory()
            );
        }

        addRow(
                changes,
                AppState.getInstance().translate("standard"),
                null,
                categorySet.isDefault()
        );
    }

    /**
     * A row is added only for a field that differs. For example, flipping only the default flag
     * from false to true adds one row with old value false and new value true.
     */
    public static void addChangeEntries(java.util.List changes, DictCategorySet oldCategorySet, DictCategorySet newCategorySet) {
        if (!oldCategorySet.getCategory().equals(newCategorySet.getCategory())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("kategorie"),
                    oldCategorySet.getCategory(),
                    newCategorySet.getCategory()
            );
        }

        if (oldCategorySet.isDefault() != newCategorySet.isDefault()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("standard"),
                    oldCategorySet.isDefault(),
                    newCategorySet.isDefault()
            );
        }
    }

    /**
     * Mirrors the creation case with the sides swapped: the removed category and flag are on the
     * old side, and "" or null is on the new side.
     */
    public static void addDeletionEntries(java.util.List changes, DictCategorySet categorySet) {
        if (!categorySet.getCategory().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("kategorie"),
                    categorySet.getCategory(),
                    ""
            );
        }

        addRow(
                changes,
                AppState.getInstance().translate("standard"),
                categorySet.isDefault(),
                null
        );
    }

    @Override
    public DataRow cloneRow() {
        // Both fields are immutable values, so copying them one by one already gives a copy
        // independent of this row.
        DictCategorySet record = new DictCategorySet();
        record.setIndex(this.getIndex());
        record.setCategory(this.getCategory());
        record.setDefault(this.isDefault());
        return record;
    }

    @Override
    public Object clone() {
        return this.cloneRow();
    }

}
