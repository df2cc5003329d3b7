package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

// <editor-fold defaultstate="collapsed" desc="class CoverType">
public class CoverType extends DataRow
{
   /**
    * Static, so it is hidden rather than overridden by a same-named field in another class. Read
    * it through CoverType.
    */
   protected static String tableName = "bibl_dict_buchdecke";

   /**
    * Starts as "" and must never become null. The diff helpers call isEmpty() and equals() on it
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
      // Accepts null without a check, but a null here later throws NullPointerException in the
      // diff helpers. Use "" for "no description".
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

   // <editor-fold defaultstate="collapsed" desc="public static List diff(CoverType oldRec, CoverType newRec)">
   /**
    * returns all changes of an dictionary as list of deltas
    *
    * @param oldRec original item
    * @param newRec changed item
    * @return list of deltas, empty if no changes found
    */
   public static List diff(CoverType oldRec, CoverType newRec)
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

   // <editor-fold defaultstate="collapsed" desc="public static void addInsertedFields(List deltaList, CoverType newRec)">
   /**
    * adds all fields of inserted cover type
    *
    * @param deltaList
    * @param newRec
    */
   public static void addInsertedFields(List deltaList, CoverType newRec)
   {
      // description
      if (!newRec.getDescription().isEmpty())
      {
         // Reached only when the old cover type is null. A blank description yields no row, so an
         // inserted empty cover type produces an empty list. The old side is "".
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), "", newRec.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addChangedFields(List deltaList, CoverType oldRec, CoverType newRec)">
   /**
    * adds all changed fields
    *
    * @param deltaList
    * @param oldRec original item
    * @param newRec changed item
    */
   public static void addChangedFields(List deltaList, CoverType oldRec, CoverType newRec)
   {
      // description
      if (!oldRec.getDescription().equals(newRec.getDescription()))
      {
         // String.equals is exact, so a case or whitespace difference counts as a change.
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), oldRec.getDescription(), newRec.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addRemovedFields(List deltaList, CoverType oldRec)">
   /**
    * adds all fields of removed cover type
    *
    * @param deltaList
    * @param oldRec
    */
   public static void addRemovedFields(List deltaList, CoverType oldRec)
   {
      // description
      if (!oldRec.getDescription().isEmpty())
      {
         // Reached only when the new cover type is null. The old description goes on the old side
         // and "" on the new.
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
      CoverType r = new CoverType();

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
      // Returns cloneRow's result, which copies only the index and description, instead of using
      // super.clone().
      return cloneRow();
   }
   // </editor-fold>
}
// </editor-fold>
