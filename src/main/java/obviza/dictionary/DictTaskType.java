/*
 * Holds a task type with a name and a default flag, and turns two versions of such a row into
 * change rows. compareTaskTypes chooses the creation, change or deletion helper depending on which
 * side is null. Each helper appends label, old value and new value triples to the caller's list
 * through the inherited static addRow, using labels from AppState's translate. cloneRow copies the
 * index and both fields.
 */
package obviza.dictionary;

import obviza.core.AppState;
import obviza.core.DataRow;

public class DictTaskType extends DataRow {

    /**
     * This field is static, so a reference resolves by the class named in the code and not by a
     * row's runtime type.
     */
    protected static String tableName = "test_dict_aufgabentyp";

    /**
     * The name starts as "" because the helpers call isEmpty and equals on it. A null name would
     * make them throw.
     */
    private String name = "";
    private boolean isDefault;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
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
        builder.append("bez=").append(this.name);
        builder.append(", def=").append(this.isDefault);
        builder.append("]");
        return builder.toString();
    }

    // Builds the change rows between two versions; a null side means created or deleted.
    public static java.util.List compareTaskTypes(DictTaskType oldTaskType, DictTaskType newTaskType) {
        // If both arguments are null, none of the branches match and an empty list comes back.
        java.util.List changes = new java.util.ArrayList();

        if (oldTaskType == null && newTaskType != null) {
            addCreationEntries(changes, newTaskType);
        } else if (oldTaskType != null && newTaskType != null) {
            addChangeEntries(changes, oldTaskType, newTaskType);
        } else if (oldTaskType != null && newTaskType == null) {
            addDeletionEntries(changes, oldTaskType);
        }

        return changes;
    }

    /**
     * An empty name adds no row. The default flag always adds one, with null on the old side where
     * the name row uses "".
     */
    public static void addCreationEntries(java.util.List changes, DictTaskType taskType) {
        if (!taskType.getName().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("bezeichnung"),
                    "",
                    taskType.getName()
            );
        }

        addRow(
                changes,
                AppState.getInstance().translate("standard"),
                null,
                taskType.isDefault()
        );
    }

    /**
     * Adds a row only for a field whose value changed. For example, a rename from "A" to "B" that
     * keeps the flag unchanged adds one row, ("A", "B").
     */
    public static void addChangeEntries(java.util.List changes, DictTaskType oldTaskType, DictTaskType newTaskType) {
        if (!oldTaskType.getName().equals(newTaskType.getName())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("bezeichnung"),
                    oldTaskType.getName(),
                    newTaskType.getName()
            );
        }

        if (oldTaskType.isDefault() != newTaskType.isDefault()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("standard"),
                    oldTaskType.isDefault(),
                    newTaskType.isDefault()
            );
        }
    }

    /**
     * This is the reverse of creation: the removed name and flag go on the old side, and "" or
     * null goes on the new side.
     */
    public static void addDeletionEntries(java.util.List changes, DictTaskType taskType) {
        if (!taskType.getName().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("bezeichnung"),
                    taskType.getName(),
                    ""
            );
        }

        addRow(
                changes,
                AppState.getInstance().translate("standard"),
                taskType.isDefault(),
                null
        );
    }

    @Override
    public DataRow cloneRow() {
        // Both fields are immutable values, so a field-by-field copy already gives an independent
        // row.
        DictTaskType record = new DictTaskType();
        record.setIndex(this.getIndex());
        record.setName(this.getName());
        record.setDefault(this.isDefault());
        return record;
    }

    @Override
    public Object clone() {
        return this.cloneRow();
    }

}
