/*
 * Holds a single label for one row and lists changes to it between two versions. diff routes the
 * pair to addCreated, addChanged or addDeleted, each of which passes the translated label name
 * with old and new values to addRow. cloneRow copies the index and label into a new instance,
 * which clone returns.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class LanguageEntry extends DataRow {
    protected static String tableName="dict_sprache";
    /**
     * Starts as "" rather than null because the helpers call isEmpty and equals on it.
     */
    private String label = "";

    public LanguageEntry() {
        super();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label=label;
    }

    public String toString() {
        return "[bez="+label+"]";
    }
    
    // Lists the field changes from dbold to insnew; a null side counts as created or deleted.
    public static List diff(LanguageEntry dbold,LanguageEntry insnew) {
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

    public static void addCreated(List changes,LanguageEntry elem) {
        // An empty label produces no entry, so creating a row with label "" returns an empty list.
        if(!elem.getLabel().isEmpty())
            addRow(changes,AppState.getInstance().translate("bezeichnung"),"",elem.getLabel());
    }

    public static void addChanged(List changes,LanguageEntry dbold,LanguageEntry insnew) {
        // Only a differing label adds an entry; e.g. "de" to "en" yields one entry, and "de" to
        // "de" yields none.
        if (!dbold.getLabel().equals(insnew.getLabel()))
            addRow(changes,AppState.getInstance().translate("bezeichnung"),dbold.getLabel(),insnew.getLabel());
    }
    
    public static void addDeleted(List changes,LanguageEntry elem) {
        if(!elem.getLabel().isEmpty())
            addRow(changes,AppState.getInstance().translate("bezeichnung"),elem.getLabel(),"");
    }

    @Override
    public DataRow cloneRow() {
        LanguageEntry z=new LanguageEntry();
        z.setIndex(getIndex());
        z.setLabel(getLabel());
        return z;
    }

    @Override
    public Object clone() {
        return cloneRow();
    }
}
