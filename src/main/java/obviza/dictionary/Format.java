package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

// <editor-fold defaultstate="collapsed" desc="class Format">
public class Format extends DataRow
{
   /**
    * Static, so a same-named field in another class hides this one rather than overriding it. Read
    * it through Format.
    */
   protected static String tableName = "bibl_dict_format";

   /**
    * Starts as "" and must not be set to null. The diff helpers call isEmpty() and equals() on it
    * without a check.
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
      // The setter accepts null, but the diff helpers would then throw. Pass "" when there is no
      // description.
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

   // <editor-fold defaultstate="collapsed" desc="public static List diff(Format diffTo, Format diffFrom)">
   /**
    * returns all changes of an dictionary as list of deltas
    *
    * @param diffTo original item
    * @param diffFrom changed item
    * @return list of deltas, empty if no changes found
    */
   public static List diff(Format diffTo, Format diffFrom)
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

   // <editor-fold defaultstate="collapsed" desc="public static void addInsertedFields(List deltaList, Format diffFrom)">
   /**
    * adds all fields of inserted format
    *
    * @param deltaList
    * @param diffFrom
    */
   public static void addInsertedFields(List deltaList, Format diffFrom)
   {
      // description
      if (!diffFrom.getDescription().isEmpty())
      {
         // Called by diff only when the old format is null. A blank description adds no row, so an
         // empty inserted format yields an empty list. The old side is "".
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), "", diffFrom.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addChangedFields(List deltaList, Format diffTo, Format diffFrom)">
   /**
    * adds all changed fields
    *
    * @param deltaList
    * @param diffTo original item
    * @param diffFrom changed item
    */
   public static void addChangedFields(List deltaList, Format diffTo, Format diffFrom)
   {
      // description
      if (!diffTo.getDescription().equals(diffFrom.getDescription()))
      {
         // Exact comparison, so differing case or surrounding spaces produce a row.
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), diffTo.getDescription(), diffFrom.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addRemovedFields(List deltaList, Format diffTo)">
   /**
    * adds all fields of removed format
    *
    * @param deltaList
    * @param diffTo
    */
   public static void addRemovedFields(List deltaList, Format diffTo)
   {
      // description
      if (!diffTo.getDescription().isEmpty())
      {
         // Called by diff only when the new format is null. The description moves to the old side
         // and the new side is "".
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
      Format r = new Format();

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
      // Goes through cloneRow, copying the index and description, rather than super.clone().
      return cloneRow();
   }
   // </editor-fold>

    // The same accessors under the names the DAO uses.
    public String getBez() {
        return getDescription();
    }

    public void setBez(String bez) {
        setDescription(bez);
    }
}
