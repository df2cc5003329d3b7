/*
 * Holds one description-only dictionary entry and reports how two versions of it differ. compare
 * chooses a helper by which argument is null and returns the rows those helpers append through the
 * inherited addRow. Each row is labelled with the translation of the key bezeichnung. cloneRow
 * copies the index and description into a new instance, and clone delegates to it.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class DictCondition extends DataRow {
    protected static String tableName = "bibl_dict_zustand";

    /**
     * Defaults to the empty string because the diff helpers call isEmpty and equals on it without
     * a null check, so setting null here would make them throw.
     */
    private String description = "";

    public DictCondition() {

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "[bez=" + description + "]";
    }

    public static List compare(DictCondition c0, DictCondition c1) {
        List fields = new ArrayList();

        // Null stands for an absent version. When both arguments are null no branch runs and the
        // returned list is empty; for example, c0 null and c1 with description "Used" yield one
        // row with old "" and new "Used".
        if (c0 == null && c1 != null) {
            addAllFields(fields, c1);
        }
        else
        if (c0 != null && c1 != null) {
            addChangedFields(fields, c0, c1);
        }
        else
        if (c0 != null && c1 == null) {
            addRemovedFields(fields, c0);
        }

        return fields;
    }


    public static void addAllFields(List fields, DictCondition c) {
        if (!c.getDescription().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("bezeichnung"), "", c.getDescription());
        }
    }


    public static void addChangedFields(List fields, DictCondition c0, DictCondition c1) {
        if (!c0.getDescription().equals(c1.getDescription())) {
            addRow(fields, AppState.getInstance().translate("bezeichnung"), c0.getDescription(), c1.getDescription());
        }
    }


    public static void addRemovedFields(List fields, DictCondition c0) {
        if (!c0.getDescription().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("bezeichnung"), c0.getDescription(), "");
        }
    }


    @Override
    public DataRow cloneRow()
    {
        DictCondition c = new DictCondition();

        c.setIndex(getIndex());
        c.setDescription(getDescription());

        return c;
    }


    @Override
    public Object clone()
    {
        return cloneRow();
    }
}
