/*
 * Holds one salutation entry, a single label, and reports changes through diff, which picks the
 * added, changed or removed helper by which argument is null. Each helper appends at most one row
 * through the inherited addRow, and cloneRow copies the index and label.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * dict_anrede. 
 */
public class Salutation extends DataRow
  {
  /** Datenbank-Tabellenname. */
  protected static String tableName = "dict_anrede";
  
  /**
   * Defaults to "" so the diff helpers can call isEmpty and equals; a null from setSalutation
   * would make them throw NullPointerException.
   */
  private String bez = "";   // Bezeichnung


  /**
   * @return  Bezeichnung.
   */
  public String getSalutation()
    {
    return bez;
    }
  /**
   * @param bez  Bezeichnung
   */
  public void setSalutation(String bez)
    {
    this.bez = bez;
    } // setSalutation


  @Override
  public String toString()
    {
    return
      "[bez=" + bez +
      "]";
    }


  /**
   * Both null, or two records with equal labels, give an empty list.
   */
  public static List diff(Salutation oldRec, Salutation newRec)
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


   public static void addFields(List fields, Salutation rec)
    {
    if (!rec.getSalutation().isEmpty())
      addRow(fields, AppState.getInstance().translate("anrede"),"",rec.getSalutation());
    } // addFields


   public static void addChanges(List fields, Salutation oldRec, Salutation newRec)
    {
    if (!oldRec.getSalutation().equals(newRec.getSalutation()))
      addRow(fields, AppState.getInstance().translate("anrede"),oldRec.getSalutation(),newRec.getSalutation());
    } // addChanges


   public static void addRemovals(List fields, Salutation rec)
    {
    // An empty label adds no row, so removing a blank record yields an empty list.
    if (!rec.getSalutation().isEmpty())
      addRow(fields, AppState.getInstance().translate("anrede"),rec.getSalutation(),"");
    } // addRemovals


  // Interface Cloneable
  @Override
  public DataRow cloneRow()
    {
    Salutation cc = new Salutation();
    cc.setIndex        (getIndex());
    cc.setSalutation    (getSalutation());
    return cc;
    } // cloneRow


  @Override
  public Object clone()
    {
    return cloneRow();
    } // clone

  } // class Salutation
