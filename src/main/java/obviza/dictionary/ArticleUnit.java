/*
 * Holds one article unit, a single label, and turns two versions into change rows via diff, which
 * picks the added, changed or removed helper by which argument is null. Each helper appends at
 * most one row through the inherited addRow, and cloneRow copies the index and label.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * dict_artikel_einheit. 
 */
public class ArticleUnit extends DataRow
  {
  /** Datenbank-Tabellenname. */
  protected static String tableName = "dict_artikel_einheit";
  
  /**
   * Defaults to "" so the diff helpers can call isEmpty and equals; setUnit with null would make
   * them throw NullPointerException.
   */
  private String bez = "";   // Bezeichnung


  /**
   * @return  Bezeichnung.
   */
  public String getUnit()
    {
    return bez;
    }
  /**
   * @param bez  Bezeichnung
   */
  public void setUnit(String bez)
    {
    this.bez = bez;
    } // setUnit


  @Override
  public String toString()
    {
    return
      "[bez=" + bez +
      "]";
    }


  /**
   * Returns an empty list when both records are null or when two records have the same unit.
   */
  public static List diff(ArticleUnit oldRec, ArticleUnit newRec)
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


   public static void addFields(List fields, ArticleUnit rec)
    {
    // An empty unit adds no row, so a new record with no label yields an empty list.
    if (!rec.getUnit().isEmpty())
      addRow(fields, AppState.getInstance().translate("einheit"),"",rec.getUnit());
    } // addFields


   public static void addChanges(List fields, ArticleUnit oldRec, ArticleUnit newRec)
    {
    if (!oldRec.getUnit().equals(newRec.getUnit()))
      addRow(fields, AppState.getInstance().translate("einheit"),oldRec.getUnit(),newRec.getUnit());
    } // addChanges


   public static void addRemovals(List fields, ArticleUnit rec)
    {
    if (!rec.getUnit().isEmpty())
      addRow(fields, AppState.getInstance().translate("einheit"),rec.getUnit(),"");
    } // addRemovals


  // Interface Cloneable
  @Override
  public DataRow cloneRow()
    {
    ArticleUnit cc = new ArticleUnit();
    cc.setIndex     (getIndex());
    cc.setUnit        (getUnit());
    return cc;
    } // cloneRow


  @Override
  public Object clone()
    {
    return cloneRow();
    } // clone

  } // class ArticleUnit
