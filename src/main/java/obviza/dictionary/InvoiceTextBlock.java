package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Invoice text block
 */
public class InvoiceTextBlock extends DataRow {
   
   /**
    * Dictionary key
    */
   protected static String dictKey = "dict_rechnungstexte";
   
   /**
    * Name
    */
   private String name = "";
   
   /**
    * Text 1
    */
   private String text1 = "";
   
   /**
    * Text 2
    */
   private String text2 = "";
   
   /**
    * Is default entry?
    */
   private boolean standard;
   
   /**
    * Constructor
    */
   public InvoiceTextBlock() {
   }
   
   /**
    * @return the name
    */
   public String getName() {
      return name;
   }
   
   /**
    * @param name the name to set
    */
   public void setName(String name) {
      this.name = name;
   }
   
   /**
    * @return the text1
    */
   public String getText1() {
      return text1;
   }
   
   /**
    * @param text1 the text1 to set
    */
   public void setText1(String text1) {
      this.text1 = text1;
   }
   
   /**
    * @return the text2
    */
   public String getText2() {
      return text2;
   }
   
   /**
    * @param text2 the text2 to set
    */
   public void setText2(String text2) {
      this.text2 = text2;
   }
   
   /**
    * @return the standard
    */
   public boolean getStandard() {
      return standard;
   }
   
   /**
    * @param standard the standard to set
    */
   public void setStandard(boolean standard) {
      this.standard = standard;
   }
   
   /**
    * Return String object
    */
   @Override
   public String toString() {
      // The short keys here are column-style names; all four fields are printed.
      return "[bez="+name+
      ", txt1="+text1+
      ", txt2="+text2+
      ", def="+standard+"]";
   }
   
   /**
    * Compare two objects of the data row and return the list of differences
    */
   public static List compare(InvoiceTextBlock a, InvoiceTextBlock b) {
      // The first argument is old and the second new. A null first argument means added, a null
      // second argument means removed, and two non-null arguments mean changed. Two nulls return
      // an empty list.
      List list = new ArrayList();
      
      if(a == null && b != null) {
         InvoiceTextBlock.addAllFields(list, b);
      } else if(a != null && b != null) {
         changedFields(list, a, b);
      } else if(a != null && b == null) {
         InvoiceTextBlock.addRemovedFields(list, a);
      }
      
      return list;
   }
   
   /**
    * Add all fields to the list
    */
   public static void addAllFields(List list, InvoiceTextBlock obj) {
      // Empty text fields are skipped and "" fills the old side.
      if(!obj.getName().isEmpty())
         addRow(list, AppState.getInstance().translate("textvorlage"), "", obj.getName());
      
      if(!obj.getText1().isEmpty())
         addRow(list, AppState.getInstance().translate("textblock_1"), "", obj.getText1());
      
      if(!obj.getText2().isEmpty())
         addRow(list, AppState.getInstance().translate("textblock_2"), "", obj.getText2());
      
      // This row is always added, with null as the old side, because a boolean cannot be empty.
      addRow(list, AppState.getInstance().translate("standard"), null, obj.getStandard());
   }
   
   /**
    * Add changed fields
    */
   public static void changedFields(List list, InvoiceTextBlock obj, InvoiceTextBlock objClone) {
      
      // obj is old and objClone new. Text fields must be non-null, because equals is called on
      // obj's values.
      if(!obj.getName().equals(objClone.getName())) {
         addRow(list, AppState.getInstance().translate("textvorlage"), obj.getName(), objClone.getName());
      }
      
      if(!obj.getText1().equals(objClone.getText1())) {
         addRow(list, AppState.getInstance().translate("textblock_1"), obj.getText1(), objClone.getText1());
      }
      
      if(!obj.getText2().equals(objClone.getText2())) {
         addRow(list, AppState.getInstance().translate("textblock_2"), obj.getText2(), objClone.getText2());
      }
      
      // Booleans are compared with != and passed boxed.
      if(obj.getStandard() != objClone.getStandard()) {
         addRow(list, AppState.getInstance().translate("standard"), obj.getStandard(), objClone.getStandard());
      }
   }
   
   /**
    * Add all fields to the list for removed
    */
   public static void addRemovedFields(List list, InvoiceTextBlock obj) {
      if(!obj.getName().isEmpty())
         addRow(list, AppState.getInstance().translate("textvorlage"), obj.getName(), "");
      
      if(!obj.getText1().isEmpty())
         addRow(list, AppState.getInstance().translate("textblock_1"), obj.getText1(), "");
      
      if(!obj.getText2().isEmpty())
         addRow(list, AppState.getInstance().translate("textblock_2"), obj.getText2(), "");
      
      // This row is always added, with null as the missing new side.
      addRow(list, AppState.getInstance().translate("standard"), obj.getStandard(), null);
   }
   
   /**
    * Clone object
    * 
    * @return An object clone
    */
   @Override
   public DataRow cloneRow() {
      InvoiceTextBlock row = new InvoiceTextBlock();
      // The index is copied so the clone refers to the same row.
      row.setIndex(this.getIndex());
      
      row.setName(this.name);
      row.setText1(this.text1);
      row.setText2(this.text2);
      row.setStandard(this.standard);
      
      return row;
   }
   
   /**
    * Clone object
    * 
    * @return An object clone
    */
   @Override
   public Object clone() {
      return this.cloneRow();
   }
   
}
