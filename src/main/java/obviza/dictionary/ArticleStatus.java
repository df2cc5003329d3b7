/*
 * Holds one article-status entry, a label and a default flag, and reports how two versions differ.
 * diff checks which side is null and calls one of three static helpers, which append rows through
 * the inherited addRow as translated label, old value and new value. cloneRow copies the index and
 * both fields into a new instance.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * dict_artikel_status. 
 */
public class ArticleStatus extends DataRow
  {
  /** Datenbank-Tabellenname. */
  protected static String tableName = "dict_artikel_status";
  
  /**
   * Starts as an empty string so the isEmpty and equals calls in the diff helpers work on a fresh
   * object; a null set through setStatus would make those calls throw NullPointerException.
   */
  private String  bez = "";   // Bezeichnung Status
  private boolean defaultFlag;


  /**
   * @return  Bezeichnung.
   */
  public String getStatus()
    {
    return bez;
    }
  /**
   * @param bez  Bezeichnung
   */
  public void setStatus(String bez)
    {
    this.bez = bez;
    } // setStatus


  /**
   * @return  Standard ja/nein.
   */
  public boolean isDefault()
    {
    return defaultFlag;
    }
  /**
   * @param def  Standard ja/nein.
   */
  public void setDefault(boolean def)
    {
    this.defaultFlag = def;
    }


  @Override
  public String toString()
    {
    return
      "[bez=" + bez +
        ", def=" + defaultFlag +
       "]";
    }


  /**
   * Only new means added, both means compared, only old means removed; with both null no helper
   * runs and the list comes back empty.
   */
  public static List diff(ArticleStatus oldRec, ArticleStatus newRec)
    {
    List fields = new ArrayList();

    if ((oldRec==null) && (newRec!=null))
      addFields(fields,newRec);
    else if ((oldRec!=null) && (newRec!=null))
      addChanges(fields,oldRec,newRec);
    else if ((oldRec!=null) && (newRec==null))
      addRemovals(fields,oldRec);

    return fields;
    } // diff


   public static void addFields(List fields, ArticleStatus rec)
    {
    if (!rec.getStatus().isEmpty())
      addRow(fields, AppState.getInstance().translate("status"),"",rec.getStatus());

    // The flag row is always added, even when false, while an empty label is skipped; null marks
    // the absent old side of the flag.
    addRow(fields, AppState.getInstance().translate("standard"),null,rec.isDefault());
    } // addFields


   public static void addChanges(List fields, ArticleStatus oldRec, ArticleStatus newRec)
    {
    if (!oldRec.getStatus().equals(newRec.getStatus()))
      addRow(fields, AppState.getInstance().translate("status"),oldRec.getStatus(),newRec.getStatus());

    // Example: old default true and new false gives one row with true and false; the label row
    // appears only if the labels differ by case-sensitive equals.
    if (oldRec.isDefault()!=newRec.isDefault())
      addRow(fields, AppState.getInstance().translate("standard"),oldRec.isDefault(),newRec.isDefault());
    } // addChanges


   public static void addRemovals(List fields, ArticleStatus rec)
    {
    if (!rec.getStatus().isEmpty())
      addRow(fields, AppState.getInstance().translate("status"),rec.getStatus(),"");

    addRow(fields, AppState.getInstance().translate("standard"),rec.isDefault(),null);
    } // addRemovals


  // Interface Cloneable
  @Override
  public DataRow cloneRow()
    {
    // Strings are immutable in Java, so sharing the label reference between original and copy is
    // enough.
    ArticleStatus cc = new ArticleStatus();
    cc.setIndex      (getIndex());
    cc.setStatus     (getStatus());
    cc.setDefault    (isDefault());
    return cc;
    } // cloneRow


  @Override
  public Object clone()
    {
    return cloneRow();
    } // clone

  } // class ArticleStatus
