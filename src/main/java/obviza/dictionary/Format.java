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

   // <editor-fold defaultstate="collapsed" desc="public static List diff(Format oldRec, Format newRec)">
   /**
    * returns all changes of an dictionary as list of deltas
    *
    * @param oldRec original item
    * @param newRec changed item
    * @return list of deltas, empty if no changes found
    */
   public static List diff(Format oldRec, Format newRec)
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

   // <editor-fold defaultstate="collapsed" desc="public static void addInsertedFields(List deltaList, Format newRec)">
   /**
    * adds all fields of inserted format
    *
    * @param deltaList
    * @param newRec
    */
   public static void addInsertedFields(List deltaList, Format newRec)
   {
      // description
      if (!newRec.getDescription().isEmpty())
      {
         // Called by diff only when the old format is null. A blank description adds no row, so an
         // empty inserted format yields an empty list. The old side is "".
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), "", newRec.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addChangedFields(List deltaList, Format oldRec, Format newRec)">
   /**
    * adds all changed fields
    *
    * @param deltaList
    * @param oldRec original item
    * @param newRec changed item
    */
   public static void addChangedFields(List deltaList, Format oldRec, Format newRec)
   {
      // description
      if (!oldRec.getDescription().equals(newRec.getDescription()))
      {
         // Exact comparison, so differing case or surrounding spaces produce a row.
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), oldRec.getDescription(), newRec.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addRemovedFields(List deltaList, Format oldRec)">
   /**
    * adds all fields of removed format
    *
    * @param deltaList
    * @param oldRec
    */
   public static void addRemovedFields(List deltaList, Format oldRec)
   {
      // description
      if (!oldRec.getDescription().isEmpty())
      {
         // Called by diff only when the new format is null. The description moves to the old side
         // and the new side is "".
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
