package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * TaskDictProperty is a class representing a task dictionary property.
 */
public class TaskDictProperty extends DataRow {

    protected static String TABLE_NAME = "aufgabe_dict_eigenschaft";

    private String description; // bez
    private int type; // typ
    private String typeName; // typ_bez
    private boolean deleted; // geloescht
    private int sortOrder; // sortnum

    /**
     * The strings start as "" because the compare helpers call isEmpty() and equals() on them
     * without a null check.
     */
    public TaskDictProperty() {
        this.description = "";
        this.typeName = "";
    }

    /**
     * getDescription returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * setDescription sets the description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * getType returns the type.
     */
    public int getType() {
        return type;
    }

    /**
     * setType sets the type.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * getTypeName returns the type name.
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * setTypeName sets the type name.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * isDeleted returns true if the delete flag is set.
     */
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * setDeleted sets the delete flag.
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * getSortOrder returns the sortorder.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * setSortOrder sets the sortorder.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * toString returns the object as a string.
     */
    @Override
    public String toString() {
        return "[" +
               "bez=" + description +
               ", typ=" + type +
               ", typ_bez=" + typeName +
               ", geloescht=" + deleted +
               ", sortnum=" + sortOrder +
               "]";
    }

    /**
     * compare returns a list of the properties which have been changed.
     */
    public static List compare(TaskDictProperty data1, TaskDictProperty data2) {
        // When both arguments are null the returned list is empty, never null.
        ArrayList list = new ArrayList();
        if (data1 == null && data2 != null) {
            addNewFields(list, data2);
        }
        else if (data1 != null && data2 != null) {
            addChangedFields(list, data1, data2);
        }
        else if (data1 != null && data2 == null) {
            addOldFields(list, data1);
        }
        return list;
    }

    /**
     * addNewFields adds all the fields of a TaskDictProperty object as a new row.
     */
    public static void addNewFields(List list, TaskDictProperty data) {
        // Only typeName is listed, not the numeric type, and the deleted flag never appears in any
        // change list.
        if (!data.getDescription().isEmpty()) addRow(list, AppState.getInstance().translate("bezeichnung"), "", data.getDescription());
        if (!data.getTypeName().isEmpty()) addRow(list, AppState.getInstance().translate("typ"), "", data.getTypeName());
        // Sort order is always listed, even 0, turned into a string here: 3 becomes "3".
        addRow(list, AppState.getInstance().translate("sortierung"), "", "" + data.getSortOrder());
    }

    /**
     * addChangedFields adds all the properties which have changed.
     */
    public static void addChangedFields(List list, TaskDictProperty data1, TaskDictProperty data2) {
        // Type changes are detected through typeName only. A new type id with the same name
        // produces no row.
        if (!data1.getDescription().equals(data2.getDescription())) addRow(list, AppState.getInstance().translate("bezeichnung"), data1.getDescription(), data2.getDescription());
        if (!data1.getTypeName().equals(data2.getTypeName())) addRow(list, AppState.getInstance().translate("typ"), data1.getTypeName(), data2.getTypeName());
        // Here the sort order is passed as int values, while the new and old helpers pass it as a
        // string.
        if (data1.getSortOrder() != data2.getSortOrder()) addRow(list, AppState.getInstance().translate("sortierung"), data1.getSortOrder(), data2.getSortOrder());
    }

    /**
     * addOldFields adds all the fields of a TaskDictProperty object as a deleted row.
     */
    public static void addOldFields(List list, TaskDictProperty data) {
        if (!data.getDescription().isEmpty()) addRow(list, AppState.getInstance().translate("bezeichnung"), data.getDescription(), "");
        if (!data.getTypeName().isEmpty()) addRow(list, AppState.getInstance().translate("typ"), data.getTypeName(), "");
        addRow(list, AppState.getInstance().translate("sortierung"), "" + data.getSortOrder(), "");
    }

    /**
     * cloneRow clones a object.
     */
    @Override
    public DataRow cloneRow() {
        // Every field is a primitive or an immutable String, so copying the values gives an
        // independent row. The index is copied as well.
        TaskDictProperty clone = new TaskDictProperty();
        clone.setIndex(this.getIndex());
        clone.setDescription(this.getDescription());
        clone.setType(this.getType());
        clone.setTypeName(this.getTypeName());
        clone.setDeleted(this.isDeleted());
        clone.setSortOrder(this.getSortOrder());
        return clone;
    }

    /**
     * clone clones a object.
     */
    @Override
    public Object clone() {
        return cloneRow();
    }
}
