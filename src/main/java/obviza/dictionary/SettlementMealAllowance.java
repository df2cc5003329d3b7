/*
 * Holds one meal allowance line of a settlement and reports how two versions of such a line
 * differ. A line has a date, travel time, country, hours, an amount, three meal deduction flags
 * and a payout amount. compare chooses a helper from which argument is null, and each helper
 * appends rows through the inherited addRow with a translated label, the old value and the new
 * value, in one field order. The flags are primitive booleans with no unset state, so they are
 * listed for every added or removed line, while text and Money fields appear only when set.
 * cloneRow copies the Date and Money values into new instances.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

public class SettlementMealAllowance extends DataRow {
    
    /**
     * Static, so this copy is read only through references naming this class.
     */
    protected static String tableName = "spesen_abr_vma";    
    private int entryId;
    private Date date;
    /**
     * Travel time and hours are held as Money and so go through isEqualTo and copy like the
     * amounts; each may be null, meaning not set.
     */
    private Money reisezeit;
    /**
     * Defaults to "" so isEmpty and equals work without null checks; a null set through the setter
     * would make them throw NullPointerException.
     */
    private String land = "";
    private Money stunden;
    private Money betrag;
    /**
     * Primitive flags default to false and can never be null, which is why the diff code needs no
     * null branches for them.
     */
    private boolean abzFr;
    private boolean abzMittag;
    private boolean abzAbend;
    private Money auszahlungsbetrag;

    public int getEntryId() {
        return entryId;
    }

    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Money getReisezeit() {
        return reisezeit;
    }

    public void setReisezeit(Money reisezeit) {
        this.reisezeit = reisezeit;
    }

    public String getLand() {
        return land;
    }

    public void setLand(String land) {
        this.land = land;
    }

    public Money getStunden() {
        return stunden;
    }

    public void setStunden(Money stunden) {
        this.stunden = stunden;
    }

    public Money getBetrag() {
        return betrag;
    }

    public void setBetrag(Money betrag) {
        this.betrag = betrag;
    }

    public boolean isAbzFr() {
        return abzFr;
    }

    public void setAbzFr(boolean abzFr) {
        this.abzFr = abzFr;
    }

    public boolean isAbzMittag() {
        return abzMittag;
    }

    public void setAbzMittag(boolean abzMittag) {
        this.abzMittag = abzMittag;
    }

    public boolean isAbzAbend() {
        return abzAbend;
    }

    public void setAbzAbend(boolean abzAbend) {
        this.abzAbend = abzAbend;
    }

    public Money getAuszahlungsbetrag() {
        return auszahlungsbetrag;
    }

    public void setAuszahlungsbetrag(Money auszahlungsbetrag) {
        this.auszahlungsbetrag = auszahlungsbetrag;
    }
    
    @Override
    public String toString() {
        return "[spesen_abr_id=" + this.entryId + ", "
                + "datum=" + this.date + ", "
                + "reisezeit=" + this.reisezeit + ", "
                + "land=" + this.land + ", "
                + "stunden=" + this.stunden + ", "
                + "betrag=" + this.betrag + ", "
                + "abz_fr=" + this.abzFr + ", "
                + "abz_mittag=" + this.abzMittag + ", "
                + "abz_abend=" + this.abzAbend + ", "
                + "auszahlungsbetrag=" + this.auszahlungsbetrag + "]";
    }
    
    /**
     * r1 is the earlier state and r2 the later one; an empty list results for two nulls or for two
     * lines whose compared values all match.
     */
    public static List compare(SettlementMealAllowance r1, SettlementMealAllowance r2) {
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
    
    public static void addAllFields(List out, SettlementMealAllowance r) {
        if (r.getDate() != null) {
            addRow(out, AppState.getInstance().translate("datum"), null, r.getDate());
        }
        if (r.getReisezeit() != null) {
            addRow(out, AppState.getInstance().translate("Reisezeit"), null, r.getReisezeit());
        }
        if (!r.getLand().isEmpty()) {
            addRow(out, AppState.getInstance().translate("land"), "", r.getLand());
        }
        if (r.getStunden() != null) {
            addRow(out, AppState.getInstance().translate("stunden"), null, r.getStunden());
        }
        if (r.getBetrag()!= null) {
            addRow(out, AppState.getInstance().translate("betrag"), null, r.getBetrag());
        }
        // The flags are added whatever their value, since false is also a stated value. Example: a
        // new line with only a date set yields four rows, the date and three flags set to false.
        addRow(out, AppState.getInstance().translate("Abzug für Frühstück"), null, r.isAbzFr());
        addRow(out, AppState.getInstance().translate("Abzug für Mittagessen"), null, r.isAbzMittag());
        addRow(out, AppState.getInstance().translate("Abzug für Abendessen"), null, r.isAbzAbend());
        if (r.getAuszahlungsbetrag() != null) {
            addRow(out, AppState.getInstance().translate("auszahlungsbetrag"), null, r.getAuszahlungsbetrag());
        }
    }
    
    public static void addChangedFields(List out, SettlementMealAllowance r1, SettlementMealAllowance r2) {
        // The unbraced outer if covers the whole chain: only old null gives (null, new), only new
        // null gives (old, null), and both set compare with Date.equals.
        if (r1.getDate() != null || r2.getDate() != null) 
            if (r1.getDate() == null)
                addRow(out, AppState.getInstance().translate("datum"), null, r2.getDate());
            else if (r2.getDate() == null)
                addRow(out, AppState.getInstance().translate("datum"), r1.getDate(), null);
            else if (!r1.getDate().equals(r2.getDate()))
                addRow(out, AppState.getInstance().translate("datum"), r1.getDate(), r2.getDate());                
        
        // Travel time is compared with isEqualTo like the amounts, with the same null handling.
        if (r1.getReisezeit() != null || r2.getReisezeit() != null) 
            if (r1.getReisezeit() == null)
                addRow(out, AppState.getInstance().translate("Reisezeit"), null, r2.getReisezeit());
            else if (r2.getReisezeit() == null)
                addRow(out, AppState.getInstance().translate("Reisezeit"), r1.getReisezeit(), null);
            else if (!r1.getReisezeit().isEqualTo(r2.getReisezeit()))
                addRow(out, AppState.getInstance().translate("Reisezeit"), r1.getReisezeit(), r2.getReisezeit());    
        
        // Country text is compared with equals, so a change from "" to a country shows as ("",
        // country).
        if (!r1.getLand().equals(r2.getLand()))
            addRow(out, AppState.getInstance().translate("land"), r1.getLand(), r2.getLand());        
        
        if (r1.getStunden() != null || r2.getStunden() != null) 
            if (r1.getStunden() == null)
                addRow(out, AppState.getInstance().translate("stunden"), null, r2.getStunden());
            else if (r2.getStunden() == null)
                addRow(out, AppState.getInstance().translate("stunden"), r1.getStunden(), null);
            else if (!r1.getStunden().isEqualTo(r2.getStunden()))
                addRow(out, AppState.getInstance().translate("stunden"), r1.getStunden(), r2.getStunden());   
        
        if (r1.getBetrag() != null || r2.getBetrag() != null) 
            if (r1.getBetrag()== null)
                addRow(out, AppState.getInstance().translate("betrag"), null, r2.getBetrag());
            else if (r2.getBetrag() == null)
                addRow(out, AppState.getInstance().translate("betrag"), r1.getBetrag(), null);
            else if (!r1.getBetrag().isEqualTo(r2.getBetrag()))
                addRow(out, AppState.getInstance().translate("betrag"), r1.getBetrag(), r2.getBetrag());                
        
        // Flags are reported only when they differ. Example: the breakfast flag false before and
        // true after gives one row (false, true), while equal flags give none.
        if (r1.isAbzFr() != r2.isAbzFr()) {
            addRow(out, AppState.getInstance().translate("Abzug für Frühstück"), r1.isAbzFr(), r2.isAbzFr());        
        }
        
        if (r1.isAbzMittag() != r2.isAbzMittag()) {
            addRow(out, AppState.getInstance().translate("Abzug für Mittagessen"), r1.isAbzMittag(), r2.isAbzMittag());        
        }
        
        if (r1.isAbzAbend() != r2.isAbzAbend()) {
            addRow(out, AppState.getInstance().translate("Abzug für Abendessen"), r1.isAbzAbend(), r2.isAbzAbend());        
        }
        
        // The payout is checked last, so any payout change ends the list.
        if (r1.getAuszahlungsbetrag()!= null || r2.getAuszahlungsbetrag() != null) 
            if (r1.getAuszahlungsbetrag() == null)
                addRow(out, AppState.getInstance().translate("auszahlungsbetrag"), null, r2.getAuszahlungsbetrag());
            else if (r2.getAuszahlungsbetrag() == null)
                addRow(out, AppState.getInstance().translate("auszahlungsbetrag"), r1.getAuszahlungsbetrag(), null);
            else if (!r1.getAuszahlungsbetrag().isEqualTo(r2.getAuszahlungsbetrag()))
                addRow(out, AppState.getInstance().translate("auszahlungsbetrag"), r1.getAuszahlungsbetrag(), r2.getAuszahlungsbetrag());                               
    }
    
    /**
     * Mirrors addAllFields with the values on the old side; the three flags again appear
     * unconditionally, with null as the new value.
     */
    public static void addRemovedFields(List out, SettlementMealAllowance r) {
        if (r.getDate() != null) {
            addRow(out, AppState.getInstance().translate("datum"), r.getDate(), null);
        }
        if (r.getReisezeit() != null) {
            addRow(out, AppState.getInstance().translate("Reisezeit"), r.getReisezeit(), null);
        }
        if (!r.getLand().isEmpty()) {
            addRow(out, AppState.getInstance().translate("land"), r.getLand(), "");
        }
        if (r.getStunden() != null) {
            addRow(out, AppState.getInstance().translate("stunden"), r.getStunden(), null);
        }
        if (r.getBetrag()!= null) {
            addRow(out, AppState.getInstance().translate("betrag"), r.getBetrag(), null);
        }
        addRow(out, AppState.getInstance().translate("Abzug für Frühstück"), r.isAbzFr(), null);
        addRow(out, AppState.getInstance().translate("Abzug für Mittagessen"), r.isAbzMittag(), null);
        addRow(out, AppState.getInstance().translate("Abzug für Abendessen"), r.isAbzAbend(), null);
        if (r.getAuszahlungsbetrag() != null) {
            addRow(out, AppState.getInstance().translate("auszahlungsbetrag"), r.getAuszahlungsbetrag(), null);
        }        
    }        
    
    @Override
    public DataRow cloneRow() {
        // Deep copy: the Date is cloned and each non-null Money copied, so later changes to either
        // row stay apart. The flags copy by value, and the country string is an immutable shared
        // reference.
        SettlementMealAllowance r = new SettlementMealAllowance();
        // The inherited index and the entry id are carried over unchanged.
        r.setIndex(this.getIndex());
        r.setEntryId(this.getEntryId());
        if (this.getDate() != null) {            
            r.setDate((Date) this.getDate().clone());
        }
        if (this.getReisezeit()!= null) {            
            r.setReisezeit(this.getReisezeit().copy());
        }
        r.setLand(this.getLand());
        if (this.getStunden()!= null) {            
            r.setStunden(this.getStunden().copy());
        }
        if (this.getBetrag()!= null) {            
            r.setBetrag(this.getBetrag().copy());
        }
        r.setAbzFr(this.isAbzFr());
        r.setAbzMittag(this.isAbzMittag());
        r.setAbzAbend(this.isAbzAbend());
        if (this.getAuszahlungsbetrag() != null) {            
            r.setAuszahlungsbetrag(this.getAuszahlungsbetrag().copy());
        }
        
        return r;
    }
    
    @Override
    public Object clone() {
        // Delegates to cloneRow so both copy paths give the same deep copy.
        return this.cloneRow();
    }    
}
