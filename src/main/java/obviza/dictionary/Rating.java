package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

// <editor-fold defaultstate="collapsed" desc="class Rating">
public class Rating extends DataRow
{
   /**
    * Static, so a same-named field in another DataRow class hides this one rather than overriding
    * it. Read it through Rating.
    */
   protected static String tableName = "bibl_dict_bewertung";

   /**
    * Starts as "" and must stay non-null. All three diff helpers call isEmpty() or equals() on it,
    * so null throws NullPointerException.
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
      // The setter does not check for null. A null stored here makes any later diff of this rating
      // throw.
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

   // <editor-fold defaultstate="collapsed" desc="public static List diff(Rating oldRec, Rating newRec)">
   /**
    * returns all changes of an dictionary as list of deltas
    *
    * @param oldRec original item
    * @param newRec changed item
    * @return list of deltas, empty if no changes found
    */
   public static List diff(Rating oldRec, Rating newRec)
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

   // <editor-fold defaultstate="collapsed" desc="public static void addInsertedFields(List deltaList, Rating newRec)">
   /**
    * adds all fields of inserted rating
    *
    * @param deltaList
    * @param newRec
    */
   public static void addInsertedFields(List deltaList, Rating newRec)
   {
      // description
      if (!newRec.getDescription().isEmpty())
      {
         // diff calls this only when the old rating is null. An empty description adds no row, so
         // a blank inserted rating yields an empty delta list. The old side is "".
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), "", newRec.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addChangedFields(List deltaList, Rating oldRec, Rating newRec)">
   /**
    * adds all changed fields
    *
    * @param deltaList
    * @param oldRec original item
    * @param newRec changed item
    */
   public static void addChangedFields(List deltaList, Rating oldRec, Rating newRec)
   {
      // description
      if (!oldRec.getDescription().equals(newRec.getDescription()))
      {
         // Exact, case-sensitive comparison, so "a" against "A" produces a row.
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), oldRec.getDescription(), newRec.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addRemovedFields(List deltaList, Rating oldRec)">
   /**
    * adds all fields of removed rating
    *
    * @param deltaList
    * @param oldRec
    */
   public static void addRemovedFields(List deltaList, Rating oldRec)
   {
      // description
      if (!oldRec.getDescription().isEmpty())
      {
         // Mirror of the insert case: the old side holds the description and the new side is "".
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
      Rating r = new Rating();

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
      // Delegates to cloneRow, which copies the index and description; super.clone() is never
      // called.
      return cloneRow();
   }
   // </editor-fold>
}
// </editor-fold>
