/*
 * Holds a count at a four-level storage location: building, room, cabinet, shelf and an integer
 * count. diff checks which record is null and calls a helper that appends rows in the order
 * building, room, cabinet, shelf, count through the inherited addRow. cloneRow copies the index,
 * the four names and the count.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Anzahl an einem Lagerort.
 */
public class ShelfCount extends DataRow
  {
  /** Datenbank-Tabellenname. */
  protected static String tableName = "bibl_regal";

  /**
   * All four names start as "" and must stay non-null, since the diff helpers call isEmpty and
   * equals on them without checks.
   */
  private String       building = "";
  private String       room = "";
  private String       cabinet = "";
  private String       shelf = "";
  /**
   * Defaults to 0 until setCount is called; no range check is made, so negative values are kept as
   * given.
   */
  private int          count;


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
   * @return  Anzahl.
   */
  public int getCount()
    {
    return count;
    }
  /**
   * @param ct  Anzahl.
   */
  public void setCount(int ct)
    {
    this.count = ct;
    }


  @Override
  public String toString()
    {
    return
      "[ebene1=" + building +
        ", ebene2=" + room +
        ", ebene3=" + cabinet +
        ", ebene4=" + shelf +
        ", ct=" + count +
       "]";
    }


  /**
   * Both null gives an empty list, and two records with equal names and count also give an empty
   * list.
   */
  public static List diff(ShelfCount oldRec, ShelfCount newRec)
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


   public static void addFields(List fields, ShelfCount rec)
    {
    if (!rec.getBuilding().isEmpty())
      addRow(fields, AppState.getInstance().translate("Gebäude"),"",rec.getBuilding());

    if (!rec.getRoom().isEmpty())
      addRow(fields, AppState.getInstance().translate("raum"),"",rec.getRoom());

    if (!rec.getCabinet().isEmpty())
      addRow(fields, AppState.getInstance().translate("schrank"),"",rec.getCabinet());

    if (!rec.getShelf().isEmpty())
      addRow(fields, AppState.getInstance().translate("regal"),"",rec.getShelf());

    // The count row is always added, even for 0; concatenating with "" turns it into text, so a
    // count of 3 is passed as "3".
    addRow(fields, AppState.getInstance().translate("anzahl"),"",""+rec.getCount());
    } // addFields


   public static void addChanges(List fields, ShelfCount oldRec, ShelfCount newRec)
    {
    if (!oldRec.getBuilding().equals(newRec.getBuilding()))
      addRow(fields, AppState.getInstance().translate("Gebäude"),oldRec.getBuilding(),newRec.getBuilding());

    if (!oldRec.getRoom().equals(newRec.getRoom()))
      addRow(fields, AppState.getInstance().translate("raum"),oldRec.getRoom(),newRec.getRoom());

    if (!oldRec.getCabinet().equals(newRec.getCabinet()))
      addRow(fields, AppState.getInstance().translate("schrank"),oldRec.getCabinet(),newRec.getCabinet());

    if (!oldRec.getShelf().equals(newRec.getShelf()))
      addRow(fields, AppState.getInstance().translate("regal"),oldRec.getShelf(),newRec.getShelf());

    // Here both counts are passed as int values, not as text; example: 2 against 5 yields one row
    // with 2 and 5.
    if (oldRec.getCount()!=newRec.getCount())
      addRow(fields, AppState.getInstance().translate("anzahl"),oldRec.getCount(),newRec.getCount());
    } // addChanges


   public static void addRemovals(List fields, ShelfCount rec)
    {
    if (!rec.getBuilding().isEmpty())
      addRow(fields, AppState.getInstance().translate("Gebäude"),rec.getBuilding(),"");

    if (!rec.getRoom().isEmpty())
      addRow(fields, AppState.getInstance().translate("raum"),rec.getRoom(),"");

    if (!rec.getCabinet().isEmpty())
      addRow(fields, AppState.getInstance().translate("schrank"),rec.getCabinet(),"");

    if (!rec.getShelf().isEmpty())
      addRow(fields, AppState.getInstance().translate("regal"),rec.getShelf(),"");

    // In a removal the old count goes in as text, such as "3", with "" as the new side.
    addRow(fields, AppState.getInstance().translate("anzahl"),""+rec.getCount(),"");
    } // addRemovals


  // Interface Cloneable
  @Override
  public DataRow cloneRow()
    {
    ShelfCount cc = new ShelfCount();
    // The index is copied so the clone refers to the same stored row; count is a primitive and the
    // strings are immutable, so nothing else needs copying.
    cc.setIndex     (getIndex());

    cc.setBuilding  (getBuilding());
    cc.setRoom      (getRoom());
    cc.setCabinet   (getCabinet());
    cc.setShelf     (getShelf());
    cc.setCount     (getCount());

    return cc;
    } // cloneRow


  @Override
  public Object clone()
    {
    return cloneRow();
    } // clone

  } // class ShelfCount
