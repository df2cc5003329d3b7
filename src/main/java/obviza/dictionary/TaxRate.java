/*
 * Holds a tax rate as Money, which may be null, plus a default flag, and lists field changes
 * between two versions of a row. diff selects addCreated, addChanged or addDeleted, and each
 * helper gives addRow a translated label with old and new values, using null wherever a rate is
 * absent. cloneRow copies the index and flag, passes a present rate through copy(), and clone
 * returns the result.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

public class TaxRate extends DataRow {
    protected static String tableName="dict_ustsatz";
    /**
     * May be null; every helper and cloneRow checks for that before calling a method on it.
     */
    private Money rate = null;
    private boolean def = false;

    public TaxRate() {
        super();
    }

    public Money getRate() {
        return rate;
    }

    public void setRate(Money rate) {
        this.rate=rate;
    }

    public boolean isDefault() {
        return def;
    }

    public void setDefault(boolean def) {
        this.def=def;
    }

    public String toString() {
        return "[wert="+rate+", def="+def+"]";
    }
    
    // Lists the field changes from dbold to insnew; a null side counts as created or deleted.
    public static List diff(TaxRate dbold,TaxRate insnew) {
        ArrayList changes=new ArrayList();
        
        if(dbold==null && insnew!=null) {
            addCreated(changes,insnew);
        }
        else if(dbold!=null && insnew!=null){
            addChanged(changes,dbold,insnew);

        }
        else if(dbold!=null && insnew==null) {
            addDeleted(changes,dbold);
        }
        
        return changes;
    }

    public static void addCreated(List changes,TaxRate elem) {
        // A null rate adds no entry, but the flag is always listed; e.g. rate r with default true
        // yields r's entry and default null to true.
        if(elem.getRate()!=null)
            addRow(changes,AppState.getInstance().translate("USt.-Satz"),null,elem.getRate());
        addRow(changes,AppState.getInstance().translate("standard"),null,elem.isDefault());
    }

    public static void addChanged(List changes,TaxRate dbold,TaxRate insnew) {
        // When both rates are null, no rate entry is made; e.g. old null and new r yield a single
        // entry, null to r.
        if(dbold.getRate()!=null || insnew.getRate()!=null) {
            // isEqualTo runs only when both rates are present, and an entry is added only when it
            // returns false.
            if(dbold.getRate()==null)
                addRow(changes,AppState.getInstance().translate("USt.-Satz"),null,insnew.getRate());
            else if(insnew.getRate()==null)
                addRow(changes,AppState.getInstance().translate("USt.-Satz"),dbold.getRate(),null);
            else if (!dbold.getRate().isEqualTo(insnew.getRate()))
                addRow(changes,AppState.getInstance().translate("USt.-Satz"),dbold.getRate(),insnew.getRate());
        }
        // The flag is compared on its own, after the rate, so it is listed whatever the rate
        // result was.
        if(dbold.isDefault()!=insnew.isDefault())
            addRow(changes,AppState.getInstance().translate("standard"),dbold.isDefault(),insnew.isDefault());
    }
    
    public static void addDeleted(List changes,TaxRate elem) {
        // Mirrors addCreated: the rate, if present, and the flag move to the old side, with null
        // on the new side.
        if(elem.getRate()!=null)
            addRow(changes,AppState.getInstance().translate("USt.-Satz"),elem.getRate(),null);
        addRow(changes,AppState.getInstance().translate("standard"),elem.isDefault(),null);
    }

    @Override
    public DataRow cloneRow() {
        TaxRate z=new TaxRate();
        z.setIndex(getIndex());
        // A null rate is left unset, so the clone also holds null; a present rate is passed
        // through copy() before it is stored.
        if(getRate()!=null)
            z.setRate(getRate().copy());
        z.setDefault(isDefault());
        return z;
    }

    @Override
    public Object clone() {
        return cloneRow();
    }
}
