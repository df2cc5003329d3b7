/*
 * Holds one cost center record (number, description, all-employees flag, remarks, and creation and
 * update times) on top of DataRow, which supplies the index. The static diff method chooses a
 * helper based on which side is null. Each helper appends one row per field through the inherited
 * addRow, passing a translated label, an old value and a new value. cloneRow builds a copy with
 * its own Date objects, and clone() returns it.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DataRow;

public class CostCenter extends obviza.core.DataRow
{
  protected static String tableName = "spesen_kstelle";

  public CostCenter()
  {

  }

  private Date createdAt;
  /**
   * Builds a new java.sql.Timestamp from the stored millisecond value on every call and passes
   * null through, so callers never receive the stored Date itself.
   */
  public Timestamp getCreatedTimestamp()
  {
    if (this.createdAt == null) return null;
    return new Timestamp(this.createdAt.getTime());
  }

  public Date getCreatedAt()
  {
    return this.createdAt;
  }

  public void setCreatedAt(Date value)
  {
    this.createdAt = value;
  }

  private Date updatedAt;
  /**
   * Same conversion as getCreatedTimestamp, applied to the update time.
   */
  public Timestamp getUpdatedTimestamp()
  {
    if (this.updatedAt == null) return null;
    return new Timestamp(this.updatedAt.getTime());
  }

  public Date getUpdatedAt()
  {
    return this.updatedAt;
  }

  public void setUpdatedAt(Date value)
  {
    this.updatedAt = value;
  }

  /**
   * String fields start as "" because the diff helpers call isEmpty and equals on them, and a null
   * passed to a setter would make those calls throw NullPointerException.
   */
  private String objectNumber = "";
  public String getObjectNumber()
  {
    return this.objectNumber;
  }

  public void setObjectNumber(String value)
  {
    this.objectNumber = value;
  }

  private String description = "";
  public String getDescription()
  {
    return this.description;
  }

  public void setDescription(String value)
  {
    this.description = value;
  }

  private boolean allEmployees;
  public boolean isAllEmployees()
  {
    return this.allEmployees;
  }

  public void setAllEmployees(boolean value)
  {
    this.allEmployees = value;
  }

  private String remarks = "";
  public String getRemarks()
  {
    return this.remarks;
  }

  public void setRemarks(String value)
  {
    this.remarks = value;
  }

  @Override
  public String toString()
  {
    return "["
      + "createdt=" + this.createdAt
      + ", updatedt=" + this.updatedAt
      + ", objnummer=" + this.objectNumber
      + ", bez=" + this.description
      + ", alle_ma=" + this.allEmployees
      + ", bes=" + this.remarks
      + "]";
  }

  /**
   * Returns a new list: new values when only newObj is given, changed fields when both are given,
   * removed values when only oldObj is given, and an empty list when both are null. For example,
   * descriptions "Sales" and "Marketing" with everything else equal yield exactly one row.
   */
  static public java.util.List diff(CostCenter oldObj, 
    CostCenter newObj)
  {
    java.util.List diffs = new java.util.ArrayList();
    if ((oldObj == null) && (newObj != null))
      addNewValues(diffs, newObj);
    else
    if ((oldObj != null) && (newObj != null))
      addChanges(diffs, oldObj, newObj);
    else
    if ((oldObj != null) && (newObj == null))
      addRemovedValues(diffs, oldObj);
    return diffs;
  }

  static public void addNewValues(java.util.List diffs,
    CostCenter newObj)
  {
    // Empty strings are skipped, so a new record with only a number yields two rows: number and
    // flag. The flag row is always added because a boolean has no empty state, and its old side is
    // null where the string rows use "".
    if (!newObj.getObjectNumber().isEmpty())
      addRow(diffs, "Nummer", "", 
        newObj.getObjectNumber());
    if (!newObj.getDescription().isEmpty())
      addRow(diffs, AppState.getInstance().translate("bezeichnung"), 
        "", newObj.getDescription());
    addRow(diffs, AppState.getInstance().translate("Alle Mitarbeiter"), 
      null, Boolean.valueOf(newObj.isAllEmployees()));
    if (!newObj.getRemarks().isEmpty())
      addRow(diffs, AppState.getInstance().translate("beschreibung"), 
        "", newObj.getRemarks());
  }

  static public void addChanges(java.util.List diffs,
    CostCenter oldObj, CostCenter newObj)
  {
    // Fields are compared one at a time, and rows are appended in the fixed order number,
    // description, flag, remarks.
    if (!oldObj.getObjectNumber().equals(newObj.getObjectNumber()))
      addRow(diffs, "Nummer", oldObj.getObjectNumber(), 
        newObj.getObjectNumber());
    if (!oldObj.getDescription().equals(newObj.getDescription()))
      addRow(diffs, AppState.getInstance().translate("bezeichnung"), 
        oldObj.getDescription(), newObj.getDescription());
    if (oldObj.isAllEmployees() != newObj.isAllEmployees())
      addRow(diffs, AppState.getInstance().translate("Alle Mitarbeiter"), 
        Boolean.valueOf(oldObj.isAllEmployees()), Boolean.valueOf(newObj.isAllEmployees()));
    if (!oldObj.getRemarks().equals(newObj.getRemarks()))
      addRow(diffs, AppState.getInstance().translate("beschreibung"), 
        oldObj.getRemarks(), newObj.getRemarks());
  }

  static public void addRemovedValues(java.util.List diffs,
    CostCenter oldObj)
  {
    // Mirrors addNewValues, with the old value on the left and "" or null on the right.
    if (!oldObj.getObjectNumber().isEmpty())
      addRow(diffs, "Nummer", oldObj.getObjectNumber(), 
        "");
    if (!oldObj.getDescription().isEmpty())
      addRow(diffs, AppState.getInstance().translate("bezeichnung"), 
        oldObj.getDescription(), "");
    addRow(diffs, AppState.getInstance().translate("Alle Mitarbeiter"), 
      Boolean.valueOf(oldObj.isAllEmployees()), null);
    if (!oldObj.getRemarks().isEmpty())
      addRow(diffs, AppState.getInstance().translate("beschreibung"), 
        oldObj.getRemarks(), "");
  }

  @Override
  public DataRow cloneRow()
  {
    // The index is copied so the clone refers to the same row. Dates are cloned because Date is
    // mutable. Strings are immutable and can be shared.
    CostCenter clone = new CostCenter();
    clone.setIndex(getIndex());
    if (getCreatedAt() != null)
      clone.setCreatedAt((Date)getCreatedAt().clone());
    if (getUpdatedAt() != null)
      clone.setUpdatedAt((Date)getUpdatedAt().clone());
    clone.setObjectNumber(getObjectNumber());
    clone.setDescription(getDescription());
    clone.setAllEmployees(isAllEmployees());
    clone.setRemarks(getRemarks());
    return clone;
  }

  @Override
  public Object clone()
  {
    // Delegates to cloneRow instead of super.clone, so no CloneNotSupportedException can occur.
    return cloneRow();
  }

    // The cost center id under the name the travel expense screen uses.
    public int getStatusCode() {
        // Because cloneRow copies the index, a clone returns the same value here.
        return getIndex();
    }
}
