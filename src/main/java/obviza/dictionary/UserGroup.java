/*
 * Holds one user-group dictionary row, which has only a name, and lists how two such rows differ.
 * diff picks insert, update or delete from which argument is null and delegates to a helper that
 * adds at most one entry, for the name, through the inherited addRow; cloneRow copies the name and
 * the index.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class UserGroup extends DataRow{

    protected static String dictName = "dict_benutzer_gruppe";
    
    private String name = "";

    public String getName() {
        return name;
    }

    public void setName(String _name) {
        this.name = _name;
    }

    @Override
    public String toString() {
        return "[bez=" + name
                + "]";
    }

    /**
     * Both arguments null, or an unchanged name on update, gives an empty list.
     */
    public static List diff(UserGroup r1, UserGroup r2) {
        List diff = new ArrayList();

        // row insert
        if (r1 == null && r2 != null) {
            addInsertions(diff, r2);
        } // row update
        else if (r1 != null && r2 != null) {
            addChanges(diff, r1, r2);
        } // row delete
        else if (r1 != null && r2 == null) {
            addDeletions(diff, r1);
        }

        return diff;
    }

    public static void addInsertions(List diff, UserGroup r2) {

        String empty = "";

        // An empty name on insert adds no entry, so the list can be empty even for a real insert.
        if (!r2.getName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bezeichnung"), empty, r2.getName());
        }
    }

    public static void addChanges(List diff, UserGroup r1, UserGroup r2) {

        // Case-sensitive: renaming Admin to admin counts as a change.
        if (!r1.getName().equals(r2.getName())) {
            addRow(diff, AppState.getInstance().translate("bezeichnung"), r1.getName(), r2.getName());
        }
    }

    public static void addDeletions(List diff, UserGroup r1) {

        String empty = "";

        if (!r1.getName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bezeichnung"), r1.getName(), empty);
        }
    }
    
    /***********/
    /* Utility */
    /***********/
    @Override
    public DataRow cloneRow() {
        UserGroup clone = new UserGroup();
        clone.setIndex(this.getIndex());
        clone.setName(this.getName());
        return clone;
    }
    
    @Override
    public Object clone() {
        return this.cloneRow();
    }
}
