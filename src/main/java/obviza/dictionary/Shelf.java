/*
 * Describes the fourth level of a storage location, naming building, room, cabinet and shelf with
 * a default flag. diff chooses by null sides among added, changed and removed helpers; each
 * appends rows in the order building, room, cabinet, shelf, default through the inherited addRow,
 * each as translated label, old value and new value. cloneRow copies the index and all five
 * fields.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Definition eines Lagerortes, Stufe 4.
 */
public class Shelf extends DataRow
  {
  /** Datenbank-Tabellenname. */
  protected static String tableName = "bibl_regal4";

  /**
   * All four names start as "" and must stay non-null, because the diff helpers call isEmpty and
   * equals on them directly.
   */
  private String       building = "";
  private String       room = "";
  private String       cabinet = "";
  private String       shelf = "";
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
   * @return  Regal
   */
  public String getShelf()
    {
    return shelf;
    }
  /**
   * @param shelf  Regal
   */
  public void setShelf(String shelf)
    {
    this.shelf = shelf;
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
        ", ebene4=" + shelf +
        ", def=" + defaultFlag +
       "]";
    }


  /**
   * With both arguments null no helper runs and an empty list is returned.
   */
  public static List diff(Shelf oldRec, Shelf newRec)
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
    * Empty names are skipped, but the default row is always added, so a new record whose names are
    * all blank still yields exactly one row.
    */
   public static void addFields(List fields, Shelf rec)
    {
    if (!rec.getBuilding().isEmpty())
      addRow(fields, AppState.getInstance().translate("Gebäude"),"",rec.getBuilding());

    if (!rec.getRoom().isEmpty())
      addRow(fields, AppState.getInstance().translate("raum"),"",rec.getRoom());

    if (!rec.getCabinet().isEmpty())
      addRow(fields, AppState.getInstance().translate("schrank"),"",rec.getCabinet());

    if (!rec.getShelf().isEmpty())
      addRow(fields, AppState.getInstance().translate("regal"),"",rec.getShelf());

    addRow(fields, AppState.getInstance().translate("standard"),null,rec.isDefault());
    } // addFields


   public static void addChanges(List fields, Shelf oldRec, Shelf newRec)
    {
    // Each level is compared independently: old "A"/"1"/"x"/"3" against new "A"/"1"/"y"/"4" yields
    // two rows, cabinet "x" to "y" and shelf "3" to "4".
    if (!oldRec.getBuilding().equals(newRec.getBuilding()))
      addRow(fields, AppState.getInstance().translate("Gebäude"),oldRec.getBuilding(),newRec.getBuilding());

    if (!oldRec.getRoom().equals(newRec.getRoom()))
      addRow(fields, AppState.getInstance().translate("raum"),oldRec.getRoom(),newRec.getRoom());

    if (!oldRec.getCabinet().equals(newRec.getCabinet()))
      addRow(fields, AppState.getInstance().translate("schrank"),oldRec.getCabinet(),newRec.getCabinet());

    if (!oldRec.getShelf().equals(newRec.getShelf()))
      addRow(fields, AppState.getInstance().translate("regal"),oldRec.getShelf(),newRec.getShelf());

    // Compared as primitives, so only a true/false flip adds a row.
    if (oldRec.isDefault()!=newRec.isDefault())
      addRow(fields, AppState.getInstance().translate("standard"),oldRec.isDefault(),newRec.isDefault());
    } // addChanges


   public static void addRemovals(List fields, Shelf rec)
    {
    if (!rec.getBuilding().isEmpty())
      addRow(fields, AppState.getInstance().translate("Gebäude"),rec.getBuilding(),"");

    if (!rec.getRoom().isEmpty())
      addRow(fields, AppState.getInstance().translate("raum"),rec.getRoom(),"");

    if (!rec.getCabinet().isEmpty())
      addRow(fields, AppState.getInstance().translate("schrank"),rec.getCabinet(),"");

    if (!rec.getShelf().isEmpty())
      addRow(fields, AppState.getInstance().translate("regal"),rec.getShelf(),"");

    // null marks the absent new side of the flag, while removed text fields use "".
    addRow(fields, AppState.getInstance().translate("standard"),rec.isDefault(),null);
    } // addRemovals


  // Interface Cloneable
  @Override
  public DataRow cloneRow()
    {
    Shelf cc = new Shelf();
    // Copying the index keeps the clone tied to the same stored row; the strings are immutable and
    // can be shared.
    cc.setIndex     (getIndex());

    cc.setBuilding  (getBuilding());
    cc.setRoom      (getRoom());
    cc.setCabinet   (getCabinet());
    cc.setShelf     (getShelf());
    cc.setDefault   (isDefault());

    return cc;
    } // cloneRow


  @Override
  public Object clone()
    {
    return cloneRow();
    } // clone

  } // class Shelf
