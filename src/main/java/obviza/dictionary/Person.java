/*
 * Holds one person entry with number, name, remark and creation and update times. diff checks
 * which record is null and calls a helper that appends one row per non-empty or changed text field
 * through the inherited addRow. The times never enter the diff output, and cloneRow deep-copies
 * them so the clone holds its own Date objects.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * bibl_person.
 */
public class Person extends DataRow
  {
  /** Datenbank-Tabellenname. */
  protected static String tableName = "bibl_person";
  
  /**
   * May be null, unlike the text fields; getCreatedtTimestamp returns null in that case.
   */
  private Date         createdt;
  private Date         updatedt;
  /**
   * The three text fields start as "" and must stay non-null, since the diff helpers call isEmpty
   * and equals on them.
   */
  private String       objnummer = "";      /* Nummer */
  private String       name1 = "";          /* Name */
  private String       bemerkung = "";

  /**
   * @return  Zeitstempel der Erzeugung.
   */
  public Timestamp getCreatedtTimestamp()
    {
    // Builds a new Timestamp from the millisecond value, so callers get a java.sql type without
    // sharing the stored Date.
    if (createdt==null)
      return null;
    return new Timestamp(createdt.getTime());
    }
  /**
   * Returns the stored Date itself, so a caller that mutates it changes this record.
   */
  public Date getCreatedt()
    {
    return createdt;
    }
  public void setCreatedt(Date createdt)
    {
    this.createdt = createdt;
    }

  /**
   * @return  Zeitstempel der letzten Aenderung.
   */
  public Timestamp getUpdatedtTimestamp()
    {
    if (updatedt==null)
      return null;
    return new Timestamp(updatedt.getTime());
    }
  public Date getUpdatedt()
    {
    return updatedt;
    }
  public void setUpdatedt(Date updatedt)
    {
    this.updatedt = updatedt;
    }

  /**
   * @return  Nummer.
   */
  public String getObjnummer()
    {
    return objnummer;
    }  
  /**
   * @param objnummer Nummer.
   */
  public void setObjnummer(String objnummer)
    {
    this.objnummer = objnummer;
    }

  /**
   * @return  Name.
   */
  public String getName1()
    {
    return name1;
    }
  /**
   * @param name1  Name
   */
  public void setName1(String name1)
    {
    this.name1 = name1;
    }

  /**
   * @return  Bemerkung.
   */
  public String getBemerkung()
    {
    return bemerkung;
    }
  /**
   * @param bemerkung  Bemerkung
   */
  public void setBemerkung(String bemerkung)
    {
    this.bemerkung = bemerkung;
    }


  @Override
  public String toString()
    {
    return
      "[createdt=" + createdt +
        ", updatedt=" + updatedt +
        ", objnummer=" + objnummer +
        ", name1=" + name1 +
        ", bemerkung=" + bemerkung +
       "]";
    }


  /**
   * Compares only number, name and remark; two records differing only in createdt or updatedt give
   * an empty list.
   */
  public static List diff(Person oldRec, Person newRec)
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


  public static void addFields(List fields, Person rec)
    {
    // The number row uses the literal label "Nummer" as given, while name and remark go through
    // translate.
    if (!rec.getObjnummer().isEmpty())
      addRow(fields, "Nummer","",rec.getObjnummer());

    if (!rec.getName1().isEmpty())
      addRow(fields, AppState.getInstance().translate("name1"),"",rec.getName1());

    if (!rec.getBemerkung().isEmpty())
      addRow(fields, AppState.getInstance().translate("bemerkung"),"",rec.getBemerkung());
    } // addFields


  public static void addChanges(List fields, Person oldRec, Person newRec)
    {
    // Example: old name "X" and new name "Y" with equal number and remark yields one name row
    // holding "X" and "Y".
    if (!oldRec.getObjnummer().equals(newRec.getObjnummer()))
      addRow(fields, "Nummer",oldRec.getObjnummer(),newRec.getObjnummer());

    if (!oldRec.getName1().equals(newRec.getName1()))
      addRow(fields, AppState.getInstance().translate("name1"),oldRec.getName1(),newRec.getName1());

    if (!oldRec.getBemerkung().equals(newRec.getBemerkung()))
      addRow(fields, AppState.getInstance().translate("bemerkung"),oldRec.getBemerkung(),newRec.getBemerkung());
    } // addChanges


  public static void addRemovals(List fields, Person rec)
    {
    if (!rec.getObjnummer().isEmpty())
      addRow(fields, "Nummer",rec.getObjnummer(),"");

    if (!rec.getName1().isEmpty())
      addRow(fields, AppState.getInstance().translate("name1"),rec.getName1(),"");

    if (!rec.getBemerkung().isEmpty())
      addRow(fields, AppState.getInstance().translate("bemerkung"),rec.getBemerkung(),"");
    } // addRemovals


  // Interface Cloneable
  @Override
  public DataRow cloneRow()
    {
    Person cc = new Person();
    cc.setIndex      (getIndex());

    // Date is mutable, so each non-null time is cloned; a null time leaves the copy's field null.
    if (getCreatedt()!=null)
      cc.setCreatedt((Date)(getCreatedt().clone()));
    if (getUpdatedt()!=null)
      cc.setUpdatedt((Date)(getUpdatedt().clone()));
    // Strings are immutable, so the text fields can be shared by reference.
    cc.setObjnummer  (getObjnummer());
    cc.setName1      (getName1());
    cc.setBemerkung  (getBemerkung());

    return cc;
    } // cloneRow


  @Override
  public Object clone()
    {
    return cloneRow();
    } // clone

  } // class Person
