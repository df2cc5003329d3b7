package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Legal form
 */
public class LegalForm extends DataRow {
   
   /**
    * Dictionary key
    */
   protected static String dictKey = "dict_rechtsform";
   
   /**
    * Name
    */
   private String name = "";
   
   /**
    * Constructor
    */
   public LegalForm() {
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
    * Return String object
    */
   @Override
   public String toString() {
      return "[bez="+this.name+"]";
   }
   
   /**
    * Compare two objects of the data row and return the list of differences
    */
   public static List compare(LegalForm a, LegalForm b) {
      // The first argument is old and the second new. A null first argument lists the name as
      // added, and a null second argument lists it as removed. Two nulls return an empty list.
      List list = new ArrayList();
      
      if(a == null && b != null) {
         LegalForm.addAllFields(list, b);
      } else if(a != null && b != null) {
         changedFields(list, a, b);
      } else if(a != null && b == null) {
         LegalForm.addRemovedFields(list, a);
      }
      
      return list;
   }
   
   /**
    * Add all fields to the list
    */
   public static void addAllFields(List list, LegalForm obj) {
      // An empty name adds no row, so adding a legal form with no name gives an empty list.
      if(!obj.getName().isEmpty())
         addRow(list, AppState.getInstance().translate("rechtsform"), "", obj.getName());
   }
   
   /**
    * Add changed fields
    */
   public static void changedFields(List list, LegalForm obj, LegalForm objClone) {
      // The name must be non-null, because equals is called on obj's value.
      if(!obj.getName().equals(objClone.getName())) {
         addRow(list, AppState.getInstance().translate("rechtsform"), obj.getName(), objClone.getName());
      }
   }
   
   /**
    * Add all fields to the list for removed
    */
   public static void addRemovedFields(List list, LegalForm obj) {
      if(!obj.getName().isEmpty())
         addRow(list, AppState.getInstance().translate("rechtsform"), obj.getName(), "");
   }
   
   /**
    * Clone object
    * 
    * @return An object clone
    */
   @Override
   public DataRow cloneRow() {
      LegalForm row = new LegalForm();
      // The index is copied so the clone refers to the same row.
      row.setIndex(this.getIndex());
      
      row.setName(this.name);
      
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
