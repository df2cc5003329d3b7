/*
 * Describes the third level of a storage location, holding building, room and cabinet names plus a
 * default flag. diff picks the added, changed or removed helper by which argument is null; each
 * helper appends rows in the fixed order building, room, cabinet, default through the inherited
 * addRow. cloneRow copies the index and all four fields.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Definition eines Lagerortes, Stufe 3.
 */
public class Cabinet extends DataRow
  {
  /** Datenbank-Tabellenname. */
  protected static String tableName = "bibl_regal3";

  /**
   * All three names start as "" and must stay non-null, because the diff helpers call isEmpty and
   * equals on them directly.
   */
  private String       building = "";
  private String       room = "";
  private String       cabinet = "";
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
   * @return  Raum
   */
  public String getRoom()
    {
    return room;
    }
  /**
   * @param room  Raum
   */
  public void setRoom(String room)
    {
    this.room = room;
    }   

  /**
   * @return  Schrank
   */
  public String getCabinet()
    {
    return cabinet;
    }
  /**
   * @param cabinet  Schrank
   */
  public void setCabinet(String cabinet)
    {
    this.cabinet = cabinet;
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
        ", ebene2=" + room +
        ", ebene3=" + cabinet +
        ", def=" + defaultFlag +
       "]";
    }


  /**
   * Both arguments null gives an empty list; one null side lists every non-empty field as added or
   * removed.
   */
  public static List diff(Cabinet oldRec, Cabinet newRec)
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


   /**
    * Each empty name is skipped, but the default row is always added, so a new record with only
    * names blank still gives one row.
    */
   public static void addFields(List fields, Cabinet rec)
    {
    if (!rec.getBuilding().isEmpty())
      addRow(fields, AppState.getInstance().translate("Gebäude"),"",rec.getBuilding());

    if (!rec.getRoom().isEmpty())
      addRow(fields, AppState.getInstance().translate("raum"),"",rec.getRoom());

    if (!rec.getCabinet().isEmpty())
      addRow(fields, AppState.getInstance().translate("schrank"),"",rec.getCabinet());

    addRow(fields, AppState.getInstance().translate("standard"),null,rec.isDefault());
    } // addFields


   public static void addChanges(List fields, Cabinet oldRec, Cabinet newRec)
    {
    // Each level is compared on its own: old building "A", room "1", cabinet "x" against new "A",
    // "2", "x" yields one room row with "1" and "2".
    if (!oldRec.getBuilding().equals(newRec.getBuilding()))
      addRow(fields, AppState.getInstance().translate("Gebäude"),oldRec.getBuilding(),newRec.getBuilding());

    if (!oldRec.getRoom().equals(newRec.getRoom()))
      addRow(fields, AppState.getInstance().translate("raum"),oldRec.getRoom(),newRec.getRoom());

    if (!oldRec.getCabinet().equals(newRec.getCabinet()))
      addRow(fields, AppState.getInstance().translate("schrank"),oldRec.getCabinet(),newRec.getCabinet());

    if (oldRec.isDefault()!=newRec.isDefault())
      addRow(fields, AppState.getInstance().translate("standard"),oldRec.isDefault(),newRec.isDefault());
    } // addChanges


   public static void addRemovals(List fields, Cabinet rec)
    {
    if (!rec.getBuilding().isEmpty())
      addRow(fields, AppState.getInstance().translate("Gebäude"),rec.getBuilding(),"");

    if (!rec.getRoom().isEmpty())
      addRow(fields, AppState.getInstance().translate("raum"),rec.getRoom(),"");

    if (!rec.getCabinet().isEmpty())
      addRow(fields, AppState.getInstance().translate("schrank"),rec.getCabinet(),"");

    // null marks the absent new side of the flag, while removed text fields use "".
    addRow(fields, AppState.getInstance().translate("standard"),rec.isDefault(),null);
    } // addRemovals


  // Interface Cloneable
  @Override
  public DataRow cloneRow()
    {
    Cabinet cc = new Cabinet();
    // Strings are immutable, so copying references gives an independent clone for the text fields.
    cc.setIndex     (getIndex());

    cc.setBuilding  (getBuilding());
    cc.setRoom      (getRoom());
    cc.setCabinet   (getCabinet());
    cc.setDefault   (isDefault());

    return cc;
    } // cloneRow


  @Override
  public Object clone()
    {
    return cloneRow();
    } // clone

  } // class Cabinet
