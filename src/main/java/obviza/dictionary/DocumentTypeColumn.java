/*
 * Holds one column definition of a document type (owning type id, sort position, column key,
 * original and displayed labels, type code and width) and turns a pair of such rows into
 * field-level difference entries. diff picks insert, update or delete from which argument is null
 * and delegates to the matching helper, which appends entries through the inherited addRow with a
 * translated label, an old value and a new value. Only position, original label, title and width
 * take part in diffs; cloneRow copies every field and the index.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class DocumentTypeColumn extends DataRow{

    /**
     * Static per class; each of the other dictionary classes declares its own field of this name.
     */
    protected static String dictName = "dict_dokumentenart_spalten";
    
    /**
     * Int fields default to 0; position and width are still reported at 0 on insert and delete.
     */
    private int documentTypeId;
    private int position;
    private int type;
    private int width;
    /**
     * Strings start empty; the helpers call isEmpty and equals on them, so a null set here would
     * throw NullPointerException.
     */
    private String column = "";
    private String columnLabel = "";
    private String columnTitle = "";

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(int _documentTypeId) {
        this.documentTypeId = _documentTypeId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int _position) {
        this.position = _position;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String _column) {
        this.column = _column;
    }

    public String getColumnLabel() {
        return columnLabel;
    }

    public void setColumnLabel(String _columnLabel) {
        this.columnLabel = _columnLabel;
    }

    public String getColumnTitle() {
        return columnTitle;
    }

    public void setColumnTitle(String _columnTitle) {
        this.columnTitle = _columnTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int _type) {
        this.type = _type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int _width) {
        this.width = _width;
    }
    
    @Override
    public String toString() {
        return "[dokumentenart_id=" + documentTypeId
                + ", pos=" + position
                + ", spalte=" + column
                + ", spalte_bez=" + columnLabel
                + ", spalte_bez_titel=" + columnTitle
                + ", typ=" + type
                + ", width=" + width
                + "]";
    }

    /**
     * (null, row) is an insert, (row, row) an update, (row, null) a delete; (null, null) returns
     * an empty list.
     */
    public static List diff(DocumentTypeColumn r1, DocumentTypeColumn r2) {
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

    public static void addInsertions(List diff, DocumentTypeColumn r2) {

        // Position and width are always added, turned into text with + "": position 3 and width
        // 120 give the new values "3" and "120" against an old value of "".
        String empty = "";
        
        /* Position */
        addRow(diff, AppState.getInstance().translate("Sortierung"), empty, r2.getPosition() + "");
        
        /* Column Label */
        if(!r2.getColumnLabel().isEmpty()) {
            // The two labels are added only when non-empty.
            addRow(diff, AppState.getInstance().translate("Originale Bezeichnung"), empty, r2.getColumnLabel());
        }
        
        /* Column Title */
        if(!r2.getColumnTitle().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("Spaltenbezeichnung"), empty, r2.getColumnTitle());
        }
        
        /* Column Width */
        addRow(diff, AppState.getInstance().translate("Breite"), empty, r2.getWidth() + "");
        
    }

    /**
     * Here position and width reach addRow as int values, not as strings as in the insert and
     * delete helpers.
     */
    public static void addChanges(List diff, DocumentTypeColumn r1, DocumentTypeColumn r2) {

        /* Position */
        if(r1.getPosition() != r2.getPosition()) {
            // Moving a column from position 2 to 5 yields one entry with old value 2 and new value
            // 5.
            addRow(diff, AppState.getInstance().translate("Sortierung"), r1.getPosition(), r2.getPosition());
        }
        
        /* Column Label */
        if(!r1.getColumnLabel().equals(r2.getColumnLabel())) {
            addRow(diff, AppState.getInstance().translate("Originale Bezeichnung"), r1.getColumnLabel(), r2.getColumnLabel());
        }
        
        /* Column Title */
        if(!r1.getColumnTitle().equals(r2.getColumnTitle())) {
            addRow(diff, AppState.getInstance().translate("Spaltenbezeichnung"), r1.getColumnTitle(), r2.getColumnTitle());
        }
        
        /* Column Width */
        if(r1.getWidth() != r2.getWidth()) {
            addRow(diff, AppState.getInstance().translate("Breite"), r1.getWidth(), r2.getWidth());
        }
        
    }

    public static void addDeletions(List diff, DocumentTypeColumn r1) {
        
        // As in addInsertions, position and width are always listed, now on the old side with ""
        // as the new side.
        String empty = "";
        
        /* Position */
        addRow(diff, AppState.getInstance().translate("Sortierung"), r1.getPosition() + "", empty);
        
        /* Column Label */
        if(!r1.getColumnLabel().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("Originale Bezeichnung"), r1.getColumnLabel(), empty);
        }
        
        /* Column Title */
        if(!r1.getColumnTitle().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("Spaltenbezeichnung"), r1.getColumnTitle(), empty);
        }
        
        /* Column Width */
        addRow(diff, AppState.getInstance().translate("Breite"), r1.getWidth() + "", empty);
    }
    
    /***********/
    /* Utility */
    /***********/
    @Override
    public DataRow cloneRow() {
        // Copies the index and all seven fields, including the type id, column key and type code
        // that the diff helpers do not compare.
        DocumentTypeColumn clone = new DocumentTypeColumn();
        clone.setIndex(this.getIndex());
        clone.setDocumentTypeId(this.getDocumentTypeId());
        clone.setPosition(this.getPosition());
        clone.setColumn(this.getColumn());
        clone.setColumnLabel(this.getColumnLabel());
        clone.setColumnTitle(this.getColumnTitle());
        clone.setType(this.getType());
        clone.setWidth(this.getWidth());
        return clone;
    }
    
    @Override
    public Object clone() {
        // Delegates to cloneRow without calling super.clone.
        return this.cloneRow();
    }
    
}
