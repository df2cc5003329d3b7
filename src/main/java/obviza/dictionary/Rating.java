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

   // <editor-fold defaultstate="collapsed" desc="public static List diff(Rating diffTo, Rating diffFrom)">
   /**
    * returns all changes of an dictionary as list of deltas
    *
    * @param diffTo original item
    * @param diffFrom changed item
    * @return list of deltas, empty if no changes found
    */
   public static List diff(Rating diffTo, Rating diffFrom)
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

   // <editor-fold defaultstate="collapsed" desc="public static void addInsertedFields(List deltaList, Rating diffFrom)">
   /**
    * adds all fields of inserted rating
    *
    * @param deltaList
    * @param diffFrom
    */
   public static void addInsertedFields(List deltaList, Rating diffFrom)
   {
      // description
      if (!diffFrom.getDescription().isEmpty())
      {
         // diff calls this only when the old rating is null. An empty description adds no row, so
         // a blank inserted rating yields an empty delta list. The old side is "".
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), "", diffFrom.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addChangedFields(List deltaList, Rating diffTo, Rating diffFrom)">
   /**
    * adds all changed fields
    *
    * @param deltaList
    * @param diffTo original item
    * @param diffFrom changed item
    */
   public static void addChangedFields(List deltaList, Rating diffTo, Rating diffFrom)
   {
      // description
      if (!diffTo.getDescription().equals(diffFrom.getDescription()))
      {
         // Exact, case-sensitive comparison, so "a" against "A" produces a row.
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), diffTo.getDescription(), diffFrom.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addRemovedFields(List deltaList, Rating diffTo)">
   /**
    * adds all fields of removed rating
    *
    * @param deltaList
    * @param diffTo
    */
   public static void addRemovedFields(List deltaList, Rating diffTo)
   {
      // description
      if (!diffTo.getDescription().isEmpty())
      {
         // Mirror of the insert case: the old side holds the description and the new side is "".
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
