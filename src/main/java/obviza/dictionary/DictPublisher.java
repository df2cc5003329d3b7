/*
 * Keeps a single description for a publisher dictionary entry and compares two versions of it
 * field by field. compare dispatches on which argument is null to addAllFields, addChangedFields
 * or addRemovedFields, which append to the list it then returns. Each appended row carries the
 * translated bezeichnung label with the old and new text. cloneRow gives a separate instance with
 * the same index and description.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class DictPublisher extends DataRow {
    protected static String tableName = "bibl_dict_verlag";

    /**
     * Empty rather than null by default, because every diff helper calls a method on it directly.
     */
    private String description = "";

    public DictPublisher() {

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

    public static List compare(DictPublisher p0, DictPublisher p1) {
        List fields = new ArrayList();

        if (p0 == null && p1 != null) {
            addAllFields(fields, p1);
        }
        else
        if (p0 != null && p1 != null) {
            addChangedFields(fields, p0, p1);
        }
        else
        if (p0 != null && p1 == null) {
            addRemovedFields(fields, p0);
        }

        return fields;
    }


    public static void addAllFields(List fields, DictPublisher p) {
        if (!p.getDescription().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("bezeichnung"), "", p.getDescription());
        }
    }


    public static void addChangedFields(List fields, DictPublisher p0, DictPublisher p1) {
        // Equal descriptions add nothing, so two identical publishers compare to an empty list;
        // "A" against "B" adds one row with old "A" and new "B".
        if (!p0.getDescription().equals(p1.getDescription())) {
            addRow(fields, AppState.getInstance().translate("bezeichnung"), p0.getDescription(), p1.getDescription());
        }
    }


    public static void addRemovedFields(List fields, DictPublisher p0) {
        if (!p0.getDescription().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("bezeichnung"), p0.getDescription(), "");
        }
    }


    @Override
    public DataRow cloneRow()
    {
        DictPublisher p = new DictPublisher();

        p.setIndex(getIndex());
        p.setDescription(getDescription());

        return p;
    }


    @Override
    public Object clone()
    {
        return cloneRow();
    }
}
