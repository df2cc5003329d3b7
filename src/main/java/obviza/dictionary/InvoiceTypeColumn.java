package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Invoice type column
 */
public class InvoiceTypeColumn extends DataRow {
   
   /**
    * Dictionary key
    */
   protected static String dictKey = "dict_rechnungsart_spalten";
   
   /**
    * Invoice type id
    */
   private int invoiceTypeId;
   
   /**
    * Position
    */
   private int position;
   
   /**
    * Column
    */
   private String column = "";
   
   /**
    * Column label
    */
   private String columnLabel = "";
   
   /**
    * Column title
    */
   private String columnTitle = "";
   
   /**
    * Column Type
    */
   private int columnType;
   
   /**
    * Width
    */
   private int width;
   
   /**
    * Constructor
    */
   public InvoiceTypeColumn() {
   }
   
   /**
    * @return the invoiceTypeId
    */
   public int getInvoiceTypeId() {
      return invoiceTypeId;
   }
   
   /**
    * @param invoiceTypeId the invoiceTypeId to set
    */
   public void setInvoiceTypeId(int invoiceTypeId) {
      this.invoiceTypeId = invoiceTypeId;
   }
   
   /**
    * @return the position
    */
   public int getPosition() {
      return position;
   }
   
   /**
    * @param position the position to set
    */
   public void setPosition(int position) {
      this.position = position;
   }
   
   /**
    * @return the column
    */
   public String getColumn() {
      return column;
   }
   
   /**
    * @param column the column to set
    */
   public void setColumn(String column) {
      this.column = column;
   }
   
   /**
    * @return the columnLabel
    */
   public String getColumnLabel() {
      return columnLabel;
   }
   
   /**
    * @param columnLabel the columnLabel to set
    */
   public void setColumnLabel(String columnLabel) {
      this.columnLabel = columnLabel;
   }
   
   /**
    * @return the columnTitle
    */
   public String getColumnTitle() {
      return columnTitle;
   }
   
   /**
    * @param columnTitle the columnTitle to set
    */
   public void setColumnTitle(String columnTitle) {
      this.columnTitle = columnTitle;
   }
   
   /**
    * @return the columnType
    */
   public int getColumnType() {
      return columnType;
   }
   
   /**
    * @param columnType the columnType to set
    */
   public void setColumnType(int columnType) {
      this.columnType = columnType;
   }
   
   /**
    * @return the width
    */
   public int getWidth() {
      return width;
   }
   
   /**
    * @param width the width to set
    */
   public void setWidth(int width) {
      this.width = width;
   }
   
   /**
    * Return String object
    */
   @Override
   public String toString() {
      // The string opens with "[" and closes with "}". Every field is printed, including column,
      // invoiceTypeId and columnType.
      return "[rechnungsart_id="+this.invoiceTypeId+
      ", pos="+this.position+
      ", spalte="+this.column+
      ", spalte_bez="+this.columnLabel+
      ", spalte_bez_titel="+this.columnTitle+
      ", typ="+this.columnType+
      ", width="+this.width+"]";
   }
   
   /**
    * Compare two objects of the data row and return the list of differences
    */
   public static List compare(InvoiceTypeColumn a, InvoiceTypeColumn b) {
      // The first argument is old and the second new. A null first argument means added, a null
      // second argument means removed, and two non-null arguments mean changed. Two nulls give an
      // empty list.
      List list = new ArrayList();
      
      if(a == null && b != null) {
         InvoiceTypeColumn.addAllFields(list, b);
      } else if(a != null && b != null) {
         changedFields(list, a, b);
      } else if(a != null && b == null) {
         InvoiceTypeColumn.addRemovedFields(list, a);
      }
      
      return list;
   }
   
   /**
    * Add all fields to the list
    */
   public static void addAllFields(List list, InvoiceTypeColumn obj) {
      // Position has no empty state, so it is always listed, converted to text. A position of 3
      // shows as "3", and 0 shows as "0".
      addRow(list, AppState.getInstance().translate("Sortierung"), "", obj.getPosition()+"");
      
      // Only label, title, position and width appear in the diff. column, invoiceTypeId and
      // columnType never do.
      if(!obj.getColumnLabel().isEmpty())
         addRow(list, AppState.getInstance().translate("Originale Bezeichnung"), "", obj.getColumnLabel());
      
      if(!obj.getColumnTitle().isEmpty())
         addRow(list, AppState.getInstance().translate("Spaltenbezeichnung"), "", obj.getColumnTitle());
      
      // Width is always listed as text, even when it is 0.
      addRow(list, AppState.getInstance().translate("Breite"), "", obj.getWidth()+"");
   }
   
   /**
    * Add changed fields
    */
   public static void changedFields(List list, InvoiceTypeColumn obj, InvoiceTypeColumn objClone) {
      // obj is old and objClone new. Ints are compared with != and passed as numbers here, not as
      // text as in addAllFields.
      if(obj.getPosition() != objClone.getPosition()) {
         addRow(list, AppState.getInstance().translate("Sortierung"), obj.getPosition(), objClone.getPosition());
      }
      
      // Text fields must be non-null, because equals is called on obj's value.
      if(!obj.getColumnLabel().equals(objClone.getColumnLabel())) {
         addRow(list, AppState.getInstance().translate("Originale Bezeichnung"), obj.getColumnLabel(), objClone.getColumnLabel());
      }
      
      if(!obj.getColumnTitle().equals(objClone.getColumnTitle())) {
         addRow(list, AppState.getInstance().translate("Spaltenbezeichnung"), obj.getColumnTitle(), objClone.getColumnTitle());
      }
      
      if(obj.getWidth() != objClone.getWidth()) {
         addRow(list, AppState.getInstance().translate("Breite"), obj.getWidth(), objClone.getWidth());
      }
   }
   
   /**
    * Add all fields to the list for removed
    */
   public static void addRemovedFields(List list, InvoiceTypeColumn obj) {
      // Position and width are always listed as text on the old side, with "" as the new side.
      addRow(list, AppState.getInstance().translate("Sortierung"), obj.getPosition()+"", "");
      
      if(!obj.getColumnLabel().isEmpty())
         addRow(list, AppState.getInstance().translate("Originale Bezeichnung"), obj.getColumnLabel(), "");
      
      if(!obj.getColumnTitle().isEmpty())
         addRow(list, AppState.getInstance().translate("Spaltenbezeichnung"), obj.getColumnTitle(), "");
      
      addRow(list, AppState.getInstance().translate("Breite"), obj.getWidth()+"", "");
   }
   
   /**
    * Clone object
    * 
    * @return An object clone
    */
   @Override
   public DataRow cloneRow() {
      InvoiceTypeColumn row = new InvoiceTypeColumn();
      // The index is copied before the fields so the clone keeps the same row position.
      row.setIndex(this.getIndex());
      
      row.setInvoiceTypeId(this.invoiceTypeId);
      row.setPosition(this.position);
      row.setColumn(this.column);
      row.setColumnLabel(this.columnLabel);
      row.setColumnTitle(this.columnTitle);
      row.setColumnType(this.columnType);
      row.setWidth(this.width);
      
      return row;
   }
   
   /**
    * Clone object
    * 
    * @return An object clone
    */
   @Override
   public Object clone() {
      // This delegates to cloneRow.
      return this.cloneRow();
   }
   
}
