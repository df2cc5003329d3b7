/*
 * Holds one dictionary entry made of an id and a text label, and turns a pair of such entries into
 * change rows. compare picks one of three helpers by which side is null. Each helper appends rows
 * through the inherited addRow, passing a translated label, the old value and the new value. Only
 * the label text is ever reported; the id never appears in the diff.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class ExpenseSubcategory extends DataRow {

    /**
     * Static, so this field is not overridden; which copy is read depends on the class named in
     * the reference, not on the runtime type.
     */
    protected static String tableName = "spesen_dict_abr_ausg_subkat";
    private int subcategoryId;
    private String bezeichnung = "";
    
    public int getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(int subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }    
    
    @Override
    public String toString() {
        return "[spesen_dict_abr_ausg_id=" + this.subcategoryId + ", "                
                + "bez=" + this.bezeichnung + "]";
    }
    
    /**
     * r1 is the earlier state and r2 the later one; when both are null no branch runs and an empty
     * list is returned.
     */
    public static List compare(ExpenseSubcategory r1, ExpenseSubcategory r2) {
        List out = new ArrayList();
        
        if (r1 == null && r2 != null) {            
            addAllFields(out, r2);
        } else if (r1 != null && r2 != null) {
            addChangedFields(out, r1, r2);
        } else if (r1 != null && r2 == null) { 
            addRemovedFields(out, r1);
        }
        
        return out;
    }
    
    public static void addAllFields(List out, ExpenseSubcategory r) {        
        // Empty text adds nothing, so a new entry whose bezeichnung is "" yields an empty list;
        // for a filled one the old side is shown as "".
        if (!r.getBezeichnung().isEmpty()) {
            addRow(out, AppState.getInstance().translate("bezeichnung"), "", r.getBezeichnung());            
        }                
    }
    
    public static void addChangedFields(List out, ExpenseSubcategory r1, ExpenseSubcategory r2) {        
        // bezeichnung starts as "" so equals and isEmpty need no null check; a null passed to the
        // setter would make these calls throw NullPointerException.
        if (!r1.getBezeichnung().equals(r2.getBezeichnung()))
            addRow(out, AppState.getInstance().translate("bezeichnung"), r1.getBezeichnung(), r2.getBezeichnung());                
    }
    
    public static void addRemovedFields(List out, ExpenseSubcategory r) {        
        if (!r.getBezeichnung().isEmpty())
            addRow(out, AppState.getInstance().translate("bezeichnung"), r.getBezeichnung(), "");                        
    }    
    
    @Override
    public DataRow cloneRow() {
        // Strings are immutable, so sharing the label reference is enough; the inherited index is
        // carried over as well.
        ExpenseSubcategory r = new ExpenseSubcategory();
        r.setIndex(this.getIndex());
        r.setSubcategoryId(this.getSubcategoryId());
        r.setBezeichnung(this.getBezeichnung());        
        return r;
    }
    
    @Override
    public Object clone() {
        return cloneRow();
    }
}
