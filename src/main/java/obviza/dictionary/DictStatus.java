/*
 * Stores a description for a status dictionary entry and turns an old and a new version into
 * change rows. compare picks the added, changed or removed helper from the nullness of its two
 * arguments, and the helpers append through the inherited addRow using the translated bezeichnung
 * label. cloneRow and clone produce a new instance carrying the same index and description.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class DictStatus extends DataRow {
    protected static String tableName = "bibl_dict_status";

    /**
     * Starts empty so isEmpty and equals in the helpers always have a string to work on.
     */
    private String description = "";

    public DictStatus() {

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

    public static List compare(DictStatus s0, DictStatus s1) {
        List fields = new ArrayList();

        if (s0 == null && s1 != null) {
            addAllFields(fields, s1);
        }
        else
        if (s0 != null && s1 != null) {
            addChangedFields(fields, s0, s1);
        }
        else
        if (s0 != null && s1 == null) {
            addRemovedFields(fields, s0);
        }

        return fields;
    }


    public static void addAllFields(List fields, DictStatus s) {
        if (!s.getDescription().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("bezeichnung"), "", s.getDescription());
        }
    }


    public static void addChangedFields(List fields, DictStatus s0, DictStatus s1) {
        if (!s0.getDescription().equals(s1.getDescription())) {
            addRow(fields, AppState.getInstance().translate("bezeichnung"), s0.getDescription(), s1.getDescription());
        }
    }


    /**
     * For a removed status the old description fills the old slot and "" the new one; an empty
     * description adds no row at all.
     */
    public static void addRemovedFields(List fields, DictStatus s0) {
        if (!s0.getDescription().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("bezeichnung"), s0.getDescription(), "");
        }
    }


    @Override
    public DataRow cloneRow()
    {
        DictStatus s = new DictStatus();

        s.setIndex(getIndex());
        s.setDescription(getDescription());

        return s;
    }


    @Override
    public Object clone()
    {
        return cloneRow();
    }
}
