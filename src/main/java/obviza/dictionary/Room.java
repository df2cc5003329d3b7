/*
 * Describes the second level of a storage location, a building name, a room name and a default
 * flag. diff decides by null sides whether a record was added, changed or removed; the matching
 * helper appends rows in the order building, room, default via the inherited addRow, each with a
 * translated label, old value and new value. cloneRow copies the index and the three fields into a
 * new object.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Definition eines Lagerortes, Stufe 2.
 */
public class Room extends DataRow
  {
  /** Datenbank-Tabellenname. */
  protected static String tableName = "bibl_regal2";

  /**
   * Both names start as "" and must stay non-null, since the diff helpers call isEmpty and equals
   * on them without checks.
   */
  private String       building = "";
  private String       room = "";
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
        ", def=" + defaultFlag +
       "]";
    }


  /**
   * With both arguments null no branch runs and an empty list is returned; passing the same record
   * as both sides also yields an empty list.
   */
  public static List diff(Room oldRec, Room newRec)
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


   public static void addFields(List fields, Room rec)
    {
    if (!rec.getBuilding().isEmpty())
      addRow(fields, AppState.getInstance().translate("Gebäude"),"",rec.getBuilding());

    if (!rec.getRoom().isEmpty())
      addRow(fields, AppState.getInstance().translate("raum"),"",rec.getRoom());

    // The default row is added even when false; null marks the absent old side, while text rows
    // use "".
    addRow(fields, AppState.getInstance().translate("standard"),null,rec.isDefault());
    } // addFields


   public static void addChanges(List fields, Room oldRec, Room newRec)
    {
    if (!oldRec.getBuilding().equals(newRec.getBuilding()))
      addRow(fields, AppState.getInstance().translate("Gebäude"),oldRec.getBuilding(),newRec.getBuilding());

    // Example: old "A"/"1" against new "A"/"2" yields a single room row with "1" and "2"; the
    // building row is skipped because the names are equal.
    if (!oldRec.getRoom().equals(newRec.getRoom()))
      addRow(fields, AppState.getInstance().translate("raum"),oldRec.getRoom(),newRec.getRoom());

    if (oldRec.isDefault()!=newRec.isDefault())
      addRow(fields, AppState.getInstance().translate("standard"),oldRec.isDefault(),newRec.isDefault());
    } // addChanges


   public static void addRemovals(List fields, Room rec)
    {
    if (!rec.getBuilding().isEmpty())
      addRow(fields, AppState.getInstance().translate("Gebäude"),rec.getBuilding(),"");

    if (!rec.getRoom().isEmpty())
      addRow(fields, AppState.getInstance().translate("raum"),rec.getRoom(),"");

    // null marks the absent new side of the flag in a removal.
    addRow(fields, AppState.getInstance().translate("standard"),rec.isDefault(),null);
    } // addRemovals


  // Interface Cloneable
  @Override
  public DataRow cloneRow()
    {
    Room cc = new Room();
    // The index is copied first so the clone refers to the same stored row.
    cc.setIndex     (getIndex());

    cc.setBuilding  (getBuilding());
    cc.setRoom      (getRoom());
    cc.setDefault   (isDefault());

    return cc;
    } // cloneRow


  @Override
  public Object clone()
    {
    return cloneRow();
    } // clone

  } // class Room
