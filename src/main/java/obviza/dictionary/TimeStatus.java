/*
 * Models a status dictionary entry with a single description and reports before/after changes to
 * it. compareEntries chooses between new, changed and removed rows. Each case adds at most one row
 * through addRow, and cloneRow copies the index and the description.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class TimeStatus extends DataRow {
    
    protected static String tableName = "zeit_dict_status";
    
    /**
     * Defaults to "" because the helpers call isEmpty and equals on it without null checks.
     */
    private String description = "";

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

    /**
     * Produces zero or one row. Both inputs null, or two equal descriptions, give an empty list.
     */
    public static List compareEntries(TimeStatus before, TimeStatus after) {
        List entries = new ArrayList();
        
        if (before == null && after != null)
            addEntryValues(entries, after);
        else if (before != null && after != null)
            addChanges(entries, before, after);
        else if (before != null && after == null)
            addDeletedValues(entries, before);
        
        return entries;
    }
    
    public static void addEntryValues(List entries, TimeStatus entry) {
        if (!entry.getDescription().isEmpty())
            addRow(entries, AppState.getInstance().translate("bezeichnung"), "", entry.getDescription());
    }

    public static void addChanges(List entries, TimeStatus before, TimeStatus after) {
        if (!before.getDescription().equals(after.getDescription())) 
            addRow(entries, AppState.getInstance().translate("bezeichnung"), before.getDescription(), after.getDescription());  
    }
    
    public static void addDeletedValues(List entries, TimeStatus entry) {
        if (!entry.getDescription().isEmpty())
            addRow(entries, AppState.getInstance().translate("bezeichnung"), entry.getDescription(), "");
    }
    
    @Override
    public DataRow cloneRow() {
        // The copy keeps the index, so it stands for the same entry.
        TimeStatus clone = new TimeStatus();
        
        // Basis-Felder
        clone.setIndex(getIndex());
        // Datenbank-Felder
        clone.setDescription(getDescription());
        
        return clone;
    }
    
    @Override
    public Object clone() {
        return cloneRow();
    }

}
