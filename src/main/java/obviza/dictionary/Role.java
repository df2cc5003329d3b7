package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

// <editor-fold defaultstate="collapsed" desc="class Role">
public class Role extends DataRow
{
   /**
    * Static, so a field of the same name in another class hides this one rather than overriding
    * it. Access it through Role.
    */
   protected static String tableName = "bibl_dict_rolle";

   /**
    * Starts as "" and must stay non-null. The diff helpers call isEmpty() and equals() on it
    * directly.
    */
   private String description = "";

   // <editor-fold defaultstate="collapsed" desc="public String getDescription()">
   /**
    * get description
    *
    * @return
    */
   public String getDescription()
   {
      return description;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public void setDescription(String description)">
   /**
    * set description
    *
    * @param description
    */
   public void setDescription(String description)
   {
      // No null check here. A null description makes later diffs of this role throw
      // NullPointerException.
      this.description = description;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public String toString()">
   /**
    * returns an debug representation (one line) of this dictionary.
    *
    * @return
    */
   @Override
   public String toString()
   {
      String rs = "[";

      // description
      rs = rs + "bez=" + this.description;

      // finish
      rs = rs + "]";

      // return
      return rs;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static List diff(Role oldRec, Role newRec)">
   /**
    * returns all changes of an dictionary as list of deltas
    *
    * @param oldRec original item
    * @param newRec changed item
    * @return list of deltas, empty if no changes found
    */
   public static List diff(Role oldRec, Role newRec)
   {
      // delta list
      ArrayList deltaList = new ArrayList();

      // check input
      if ((oldRec == null) && (newRec != null))
      {
         // add all fields of inserted item
         addInsertedFields(deltaList, newRec);
      }
      else if ((oldRec != null) && (newRec != null))
      {
         // add all fields with different content
         addChangedFields(deltaList, oldRec, newRec);
      }
      else if ((oldRec != null) && (newRec == null))
      {
         // add all fields of removed item
         addRemovedFields(deltaList, oldRec);
      }

      // return delta list
      return deltaList;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addInsertedFields(List deltaList, Role newRec)">
   /**
    * adds all fields of inserted role
    *
    * @param deltaList
    * @param newRec
    */
   public static void addInsertedFields(List deltaList, Role newRec)
   {
      // description
      if (!newRec.getDescription().isEmpty())
      {
         // Used only when the old role is null. An empty description adds no row, so a blank
         // inserted role yields an empty list. The old side is "".
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), "", newRec.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addChangedFields(List deltaList, Role oldRec, Role newRec)">
   /**
    * adds all changed fields
    *
    * @param deltaList
    * @param oldRec original item
    * @param newRec changed item
    */
   public static void addChangedFields(List deltaList, Role oldRec, Role newRec)
   {
      // description
      if (!oldRec.getDescription().equals(newRec.getDescription()))
      {
         // String.equals is exact and case-sensitive, so any spelling difference gives one row.
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), oldRec.getDescription(), newRec.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addRemovedFields(List deltaList, Role oldRec)">
   /**
    * adds all fields of removed role
    *
    * @param deltaList
    * @param oldRec
    */
   public static void addRemovedFields(List deltaList, Role oldRec)
   {
      // description
      if (!oldRec.getDescription().isEmpty())
      {
         // Used only when the new role is null. The old description is listed and the new side is
         // "".
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), oldRec.getDescription(), "");
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public DataRow cloneRow()">
   /**
    * returns new instance of this object with same content
    *
    * @return
    */
   @Override
   public DataRow cloneRow()
   {
      // create
      Role r = new Role();

      // set
      r.setIndex(this.getIndex());

      // set
      r.setDescription(this.getDescription());

      // return clone
      return r;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public Object clone()">
   /**
    * returns new instance of this object with same content
    *
    * @return
    */
   @Override
   public Object clone()
   {
      // Relies on cloneRow, which copies the index and description, instead of super.clone().
      return cloneRow();
   }
   // </editor-fold>
}
// </editor-fold>
