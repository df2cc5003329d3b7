package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

// <editor-fold defaultstate="collapsed" desc="class FilmStudio">
public class FilmStudio extends DataRow
{
   /**
    * Static, so a same-named field in another class hides this one rather than overriding it.
    * Refer to it through FilmStudio.
    */
   protected static String tableName = "bibl_dict_filmstudio";

   /**
    * Starts as "" and must stay non-null, because every diff helper calls isEmpty() or equals() on
    * it.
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
      // No null guard. Storing null makes a later diff of this studio throw NullPointerException.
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

   // <editor-fold defaultstate="collapsed" desc="public static List diff(FilmStudio oldRec, FilmStudio newRec)">
   /**
    * returns all changes of an dictionary as list of deltas
    *
    * @param oldRec original item
    * @param newRec changed item
    * @return list of deltas, empty if no changes found
    */
   public static List diff(FilmStudio oldRec, FilmStudio newRec)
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

   // <editor-fold defaultstate="collapsed" desc="public static void addInsertedFields(List deltaList, FilmStudio newRec)">
   /**
    * adds all fields of inserted film studio
    *
    * @param deltaList
    * @param newRec
    */
   public static void addInsertedFields(List deltaList, FilmStudio newRec)
   {
      // description
      if (!newRec.getDescription().isEmpty())
      {
         // Runs only when diff's old argument is null. An empty description adds nothing, so a
         // blank inserted studio gives an empty delta list. The old side is "".
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), "", newRec.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addChangedFields(List deltaList, FilmStudio oldRec, FilmStudio newRec)">
   /**
    * adds all changed fields
    *
    * @param deltaList
    * @param oldRec original item
    * @param newRec changed item
    */
   public static void addChangedFields(List deltaList, FilmStudio oldRec, FilmStudio newRec)
   {
      // description
      if (!oldRec.getDescription().equals(newRec.getDescription()))
      {
         // Case-sensitive exact match, so "Abc" against "abc" yields one row.
         addRow(deltaList, AppState.getInstance().translate("bezeichnung"), oldRec.getDescription(), newRec.getDescription());
      }
   }
   // </editor-fold>

   // <editor-fold defaultstate="collapsed" desc="public static void addRemovedFields(List deltaList, FilmStudio oldRec)">
   /**
    * adds all fields of removed film studio
    *
    * @param deltaList
    * @param oldRec
    */
   public static void addRemovedFields(List deltaList, FilmStudio oldRec)
   {
      // description
      if (!oldRec.getDescription().isEmpty())
      {
         // Runs only when diff's new argument is null. It mirrors the insert case, with "" on the
         // new side.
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
      FilmStudio r = new FilmStudio();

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
      // Uses cloneRow, which copies the index and description; super.clone() is not involved.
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
