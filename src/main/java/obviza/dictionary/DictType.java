/*
 * Holds a description and a default flag for a type dictionary entry and lists the differences
 * between two versions. compare routes by which side is null to one of three helpers that append
 * rows through the inherited addRow, labelled with the translations of bezeichnung and standard.
 * The description is skipped when empty, but the flag row is handled differently in each helper.
 * cloneRow copies index, description and flag into a fresh instance, and clone returns that copy.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class DictType extends DataRow {
    protected static String tableName = "bibl_dict_typ";

    private String description = "";
    /**
     * Defaults to false, so a newly built type reads as not the default.
     */
    private boolean isDefault;

    public DictType() {

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String toString() {
        return "[bez=" + description + ", def=" + isDefault + "]";
    }

    public static List compare(DictType t0, DictType t1) {
        List fields = new ArrayList();

        if (t0 == null && t1 != null) {
            addAllFields(fields, t1);
        }
        else
        if (t0 != null && t1 != null) {
            addChangedFields(fields, t0, t1);
        }
        else
        if (t0 != null && t1 == null) {
            addRemovedFields(fields, t0);
        }

        return fields;
    }


    public static void addAllFields(List fields, DictType t) {
        if (!t.getDescription().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("bezeichnung"), "", t.getDescription());
        }

        // Unlike the description, this row is added even when the flag is false; the old value is
        // null and the boolean is boxed as the new value.
        addRow(fields, AppState.getInstance().translate("standard"),null, t.isDefault());
    }


    public static void addChangedFields(List fields, DictType t0, DictType t1) {
        if (!t0.getDescription().equals(t1.getDescription())) {
            addRow(fields, AppState.getInstance().translate("bezeichnung"), t0.getDescription(), t1.getDescription());
        }

        // Reported only on an actual flip; false to true gives one row with old false and new
        // true.
        if (t0.isDefault() != t1.isDefault()) {
            addRow(fields, AppState.getInstance().translate("standard"),t0.isDefault(), t1.isDefault());
        }
    }


    public static void addRemovedFields(List fields, DictType t0) {
        if (!t0.getDescription().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("bezeichnung"), t0.getDescription(), "");
        }

        // Also added unconditionally, with the flag as the old value and null as the new one,
        // mirroring addAllFields.
        addRow(fields, AppState.getInstance().translate("standard"),t0.isDefault(),null);
    }


    @Override
    public DataRow cloneRow()
    {
        DictType t = new DictType();

        t.setIndex(getIndex());
        t.setDescription(getDescription());
        t.setDefault(isDefault());

        return t;
    }


    @Override
    public Object clone()
    {
        return cloneRow();
    }
}
