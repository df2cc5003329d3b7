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

   // <editor-fold defaultstate="collapsed" desc="public static List diff(Role diffTo, Role diffFrom)">
   /**
    * returns all changes of an dictionary as list of deltas
    *
    * @param diffTo original item
    * @param diffFrom changed item
    * @return list of deltas, empty if no changes found
    */
   public static List diff(Role diffTo, Role diffFrom)
   {
      // delta list
      ArrayList deltaList = new ArrayList();

      // check input
      if ((diffTo == null) && (diffFrom != null))
      {
         // add all fields of inserted item
         addInsertedFields(deltaList, diffFrom);
      }
      else if ((diffTo != null) && (diffFrom != null))
      {
         // add all fields with different content
         addChangedFields(deltaList, diffTo, diffFrom);
      }
      else if ((diffTo != null) && (diffFrom == null))
      {
         // add all fields of removed item
         addRemovedFields(deltaList, diffTo);
      }

      // return delta list
      return deltaList;
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addInsertedFields(List deltaList, Role diffFrom)">
   /**
    * adds all fields of inserted role
    *
    * @param deltaList
    * @param diffFrom
    */
   public static void addInsertedFields(List deltaList, Role diffFrom)
   {
      // description
      if (!diffFrom.getDescription().isEmpty())
      {
         // Used only when the old role is null. An empty description adds no row, so a blank
         // inserted role yields an empty list. The old side is "".
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), "", diffFrom.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addChangedFields(List deltaList, Role diffTo, Role diffFrom)">
   /**
    * adds all changed fields
    *
    * @param deltaList
    * @param diffTo original item
    * @param diffFrom changed item
    */
   public static void addChangedFields(List deltaList, Role diffTo, Role diffFrom)
   {
      // description
      if (!diffTo.getDescription().equals(diffFrom.getDescription()))
      {
         // String.equals is exact and case-sensitive, so any spelling difference gives one row.
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), diffTo.getDescription(), diffFrom.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addRemovedFields(List deltaList, Role diffTo)">
   /**
    * adds all fields of removed role
    *
    * @param deltaList
    * @param diffTo
    */
   public static void addRemovedFields(List deltaList, Role diffTo)
   {
      // description
      if (!diffTo.getDescription().isEmpty())
      {
         // Used only when the new role is null. The old description is listed and the new side is
         // "".
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), diffTo.getDescription(), "");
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
