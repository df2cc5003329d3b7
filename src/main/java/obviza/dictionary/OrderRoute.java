/*
 * Holds one order-route dictionary row, a name and a default flag, and lists the differences
 * between two such rows. diff picks insert, update or delete from which argument is null and
 * delegates to a helper that appends entries through the inherited addRow; cloneRow copies both
 * fields and the index.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class OrderRoute extends DataRow {

    protected static String dictName = "dict_bestellweg";
    
    /**
     * Starts empty; isEmpty and equals are called on it directly, so it must not be null.
     */
    private String name = "";
    private boolean isDefault;

    public String getName() {
        return name;
    }

    public void setName(String _name) {
        this.name = _name;
    }
    
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean _default) {
        this.isDefault = _default;
    }

    @Override
    public String toString() {
        return "[bez=" + name
                + ", def=" + isDefault
                + "]";
    }

    /**
     * (null, null) matches no branch and returns an empty list.
     */
    public static List diff(OrderRoute r1, OrderRoute r2) {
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

    public static void addInsertions(List diff, OrderRoute r2) {

        String empty = "";

        if (!r2.getName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bezeichnung"), empty, r2.getName());
        }
        // The flag is always added, even when false, with null as its old value.
        addRow(diff, AppState.getInstance().translate("standard"), null, r2.isDefault());
    }

    public static void addChanges(List diff, OrderRoute r1, OrderRoute r2) {

        if (!r1.getName().equals(r2.getName())) {
            addRow(diff, AppState.getInstance().translate("bezeichnung"), r1.getName(), r2.getName());
        }
        // Identical rows, such as a row and its clone, add nothing here.
        if (r1.isDefault() != r2.isDefault()) {
            addRow(diff, AppState.getInstance().translate("standard"), r1.isDefault(), r2.isDefault());
        }
    }

    public static void addDeletions(List diff, OrderRoute r1) {

        String empty = "";

        if (!r1.getName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bezeichnung"), r1.getName(), empty);
        }
        // Always added, with the value on the old side and null on the new side.
        addRow(diff, AppState.getInstance().translate("standard"), r1.isDefault(), null);
    }
    
    /***********/
    /* Utility */
    /***********/
    @Override
    public DataRow cloneRow() {
        OrderRoute clone = new OrderRoute();
        clone.setIndex(this.getIndex());
        clone.setName(this.getName());
        clone.setDefault(this.isDefault());
        return clone;
    }
    
    @Override
    public Object clone() {
        return this.cloneRow();
    }
}
