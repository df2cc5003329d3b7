/*
 * Carries a category, a subcategory and a default flag for one row, and works out the list of
 * field changes between two versions of it. diff hands off to addCreated, addChanged or
 * addDeleted, each giving addRow from DataRow a translated label and an old and a new value.
 * cloneRow copies the index and every field into a new instance, and clone returns that instance.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class SupplierSubcategory extends DataRow {
    /**
     * Static, so every instance of this class sees the same value.
     */
    protected static String tableName="dict_subkat_lieferant";
    /**
     * Defaults to "" instead of null, since the helpers below call isEmpty and equals on the text
     * fields.
     */
    private String category = "";
    private String subcategory = "";
    private boolean def = false;

    public SupplierSubcategory() {
        super();
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category=category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory=subcategory;
    }

    public boolean isDefault() {
        return def;
    }

    public void setDefault(boolean def) {
        this.def=def;
    }

    /**
     * Example output: [kat=A, subkat=B, def=true].
     */
    public String toString() {
        return "[kat="+category+", subkat="+subcategory+", def="+def+"]";
    }
    
    // Lists the field changes from dbold to insnew; a null side counts as created or deleted.
    public static List diff(SupplierSubcategory dbold,SupplierSubcategory insnew) {
        ArrayList changes=new ArrayList();
        
        // Both arguments null: no branch applies, and an empty list is returned.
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

    /**
     * Leaves out empty text fields but always lists the flag with a null old value; e.g. ("A",
     * "B", true) yields category "" to "A", subcategory "" to "B" and default null to true.
     */
    public static void addCreated(List changes,SupplierSubcategory elem) {
        if(!elem.getCategory().isEmpty())
            addRow(changes,AppState.getInstance().translate("kategorie"),"",elem.getCategory());
        if(!elem.getSubcategory().isEmpty())
            addRow(changes,AppState.getInstance().translate("subkategorie"),"",elem.getSubcategory());
        addRow(changes,AppState.getInstance().translate("standard"),null,elem.isDefault());
    }

    /**
     * Adds only what changed; e.g. identical old and new values yield an empty list.
     */
    public static void addChanged(List changes,SupplierSubcategory dbold,SupplierSubcategory insnew) {
        if (!dbold.getCategory().equals(insnew.getCategory()))
            addRow(changes,AppState.getInstance().translate("kategorie"),dbold.getCategory(),insnew.getCategory());
        if (!dbold.getSubcategory().equals(insnew.getSubcategory()))
            addRow(changes,AppState.getInstance().translate("subkategorie"),dbold.getSubcategory(),insnew.getSubcategory());
        if(dbold.isDefault()!=insnew.isDefault())
            addRow(changes,AppState.getInstance().translate("standard"),dbold.isDefault(),insnew.isDefault());
    }
    
    /**
     * Like addCreated with the sides reversed: the old side holds the value, and the new side
     * holds "" or null.
     */
    public static void addDeleted(List changes,SupplierSubcategory elem) {
        if(!elem.getCategory().isEmpty())
            addRow(changes,AppState.getInstance().translate("kategorie"),elem.getCategory(),"");
        if(!elem.getSubcategory().isEmpty())
            addRow(changes,AppState.getInstance().translate("subkategorie"),elem.getSubcategory(),"");
        addRow(changes,AppState.getInstance().translate("standard"),elem.isDefault(),null);
    }

    @Override
    public DataRow cloneRow() {
        SupplierSubcategory f=new SupplierSubcategory();
        f.setIndex(getIndex());
        f.setCategory(getCategory());
        f.setSubcategory(getSubcategory());
        f.setDefault(isDefault());
        return f;
    }

    @Override
    public Object clone() {
        return cloneRow();
    }
}
