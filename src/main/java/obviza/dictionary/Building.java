/*
 * Describes the first level of a storage location, a building name with a default flag. diff
 * compares two versions and, by which side is null, has a helper append rows of translated label,
 * old value and new value through the inherited addRow. cloneRow copies index, name and flag into
 * a new object.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Definition eines Lagerortes, Stufe 1.
 */
public class Building extends DataRow
  {
  /** Datenbank-Tabellenname. */
  protected static String tableName = "bibl_regal1";

  /**
   * Kept non-null by its "" initial value; the diff helpers call isEmpty and equals on it without
   * a null check.
   */
  private String       building = "";
  private boolean      defaultFlag;


  /**
   * @return  Gebaeude
   */
  public String getBuilding()
    {
    return building;
    }
  /**
   * @param building  Gebaeude
   */
  public void setBuilding(String building)
    {
    this.building = building;
    }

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
      "[ebene1=" + building +
        ", def=" + defaultFlag +
       "]";
    }


  public static List diff(Building oldRec, Building newRec)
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


   public static void addFields(List fields, Building rec)
    {
    if (!rec.getBuilding().isEmpty())
      addRow(fields, AppState.getInstance().translate("Gebäude"),"",rec.getBuilding());

    // The default flag row is added even when false; null marks the absent old side, while the
    // text row uses "".
    addRow(fields, AppState.getInstance().translate("standard"),null,rec.isDefault());
    } // addFields


   public static void addChanges(List fields, Building oldRec, Building newRec)
    {
    if (!oldRec.getBuilding().equals(newRec.getBuilding()))
      addRow(fields, AppState.getInstance().translate("Gebäude"),oldRec.getBuilding(),newRec.getBuilding());

    // Example: old "A"/false against new "B"/false yields only the building row with "A" and "B";
    // flipping the flag alone yields only the default row.
    if (oldRec.isDefault()!=newRec.isDefault())
      addRow(fields, AppState.getInstance().translate("standard"),oldRec.isDefault(),newRec.isDefault());
    } // addChanges


   public static void addRemovals(List fields, Building rec)
    {
    if (!rec.getBuilding().isEmpty())
      addRow(fields, AppState.getInstance().translate("Gebäude"),rec.getBuilding(),"");

    addRow(fields, AppState.getInstance().translate("standard"),rec.isDefault(),null);
    } // addRemovals


  // Interface Cloneable
  @Override
  public DataRow cloneRow()
    {
    Building cc = new Building();
    // Copying the index keeps the clone tied to the same row identity as the source.
    cc.setIndex     (getIndex());

    cc.setBuilding  (getBuilding());
    cc.setDefault   (isDefault());

    return cc;
    } // cloneRow


  @Override
  public Object clone()
    {
    return cloneRow();
    } // clone

  } // class Building
