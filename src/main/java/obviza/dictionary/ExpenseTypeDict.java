/*
 * Models a dictionary row for an expense kind: creation and change times, a number, a kind text
 * and a Money rate. It produces change rows when two versions are compared. compare routes by
 * which side is null to addAllFields, addChangedFields or addRemovedFields, and each one appends
 * rows to the shared output list in the fixed order number, kind, rate. The two times are never
 * reported in the diff. cloneRow copies the mutable Date and Money values into new instances, so
 * later edits to the copy leave the source unchanged.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

public class ExpenseTypeDict extends DataRow {
    
    protected static String tableName = "spesen_dict_abr_ausg";
    
    private Date createdAt;
    private Date updatedAt;
    /**
     * Text fields start as "" rather than null because the diff helpers call isEmpty and equals on
     * them directly; a null passed to a setter would make those calls throw NullPointerException.
     */
    private String objectNumber = "";
    private String art = "";
    /**
     * May be null, meaning no rate is set; every use checks for null before calling isEqualTo or
     * copy.
     */
    private Money ustSatz;

    /**
     * Builds a new java.sql.Timestamp with the same millisecond value on each call, and returns
     * null while no creation time is set.
     */
    public Timestamp getCreatedAtTimestamp() {
        if (createdAt == null)
            return null;
        
        return new Timestamp(createdAt.getTime());
    }
    
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
    
    public Timestamp getUpdatedAtTimestamp() {
        if (updatedAt == null)
            return null;
        
        return new Timestamp(updatedAt.getTime());
    }
    
    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
    
    public String getObjectNumber() {
        return objectNumber;
    }

    public void setObjectNumber(String objectNumber) {
        this.objectNumber = objectNumber;
    }
    
    public String getArt() {
        return art;
    }

    public void setArt(String art) {
        this.art = art;
    }

    public Money getUstSatz() {
        return ustSatz;
    }

    public void setUstSatz(Money ustSatz) {
        this.ustSatz = ustSatz;
    }
    
    @Override
    public String toString() {
        return "[createdt=" + this.createdAt + ", "
                + "updatedt=" + this.updatedAt + ", "
                + "objnummer=" + this.objectNumber + ", "
                + "art=" + this.art + ", "
                + "ustsatz=" + this.ustSatz + "]";
    }
    
    /**
     * r1 is the earlier state and r2 the later one; two nulls, or two rows with equal number, kind
     * and rate, give an empty list.
     */
    public static List compare(ExpenseTypeDict r1, ExpenseTypeDict r2) {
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
    
    public static void addAllFields(List out, ExpenseTypeDict r) {        
        if (!r.getObjectNumber().isEmpty()) {
            // This label is a literal, while the other two labels go through translate.
            addRow(out, "Nummer", "", r.getObjectNumber());            
        }
                        
        if (!r.getArt().isEmpty()) {
            addRow(out, AppState.getInstance().translate("ausgabenart"), "", r.getArt());            
        }
        
        if (r.getUstSatz() != null) {                        
            // A missing Money value is shown as null on the old side, whereas missing text is
            // shown as "".
            addRow(out, AppState.getInstance().translate("USt.-Satz"), null, r.getUstSatz());
        }        
    }
    
    public static void addChangedFields(List out, ExpenseTypeDict r1, ExpenseTypeDict r2) {        
        if (!r1.getObjectNumber().equals(r2.getObjectNumber()))
            addRow(out, "Nummer", r1.getObjectNumber(), r2.getObjectNumber());
                        
        if (!r1.getArt().equals(r2.getArt()))
            addRow(out, AppState.getInstance().translate("ausgabenart"), r1.getArt(), r2.getArt());
        
        // The unbraced outer if guards the whole else-if chain. Old null gives (null, new), new
        // null gives (old, null), both set give a row only when isEqualTo is false, and both null
        // give none. Example: rate unset before and set after adds one row with null as the old
        // value.
        if (r1.getUstSatz() != null || r2.getUstSatz() != null) 
            if (r1.getUstSatz() == null)
                addRow(out, AppState.getInstance().translate("USt.-Satz"), null, r2.getUstSatz());
            else if (r2.getUstSatz() == null)
                addRow(out, AppState.getInstance().translate("USt.-Satz"), r1.getUstSatz(), null);
            else if (!r1.getUstSatz().isEqualTo(r2.getUstSatz()))
                addRow(out, AppState.getInstance().translate("USt.-Satz"), r1.getUstSatz(), r2.getUstSatz());        
    }
    
    public static void addRemovedFields(List out, ExpenseTypeDict r) {        
        // Mirror of addAllFields with the values on the old side and "" or null as the new value.
        if (!r.getObjectNumber().isEmpty())
            addRow(out, "Nummer", r.getObjectNumber(), "");                        
                        
        if (!r.getArt().isEmpty())
            addRow(out, AppState.getInstance().translate("ausgabenart"), r.getArt(), "");
        
        if (r.getUstSatz() != null)
            addRow(out, AppState.getInstance().translate("USt.-Satz"), r.getUstSatz(), null);
    }    
    
    @Override
    public DataRow cloneRow() {
        ExpenseTypeDict r = new ExpenseTypeDict();
        r.setIndex(this.getIndex());
        // Date is mutable, so the copy gets its own instance; a shared one would let setTime on
        // either row change both.
        if (this.getCreatedAt() != null) {            
            r.setCreatedAt((Date) this.getCreatedAt().clone());
        }
        if (this.getUpdatedAt() != null) {
            r.setUpdatedAt((Date) this.getUpdatedAt().clone());
        }
        r.setObjectNumber(this.getObjectNumber());
        r.setArt(this.getArt());
        if (this.getUstSatz() != null) {
            // Money is duplicated through copy, so the two rows never share a rate object; a null
            // rate stays null in the copy.
            r.setUstSatz(this.getUstSatz().copy());
        }        
        return r;
    }
    
    @Override
    public Object clone() {
        return this.cloneRow();
    }        
}
