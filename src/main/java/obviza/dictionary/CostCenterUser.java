/*
 * Links one user to a cost center for an optional validity window, holding both ids, the user's
 * display name and from/to dates. diff dispatches on which side is null to helpers that append
 * labelled old/new rows through the inherited addRow. Only the name and the two dates are
 * compared; the ids are not. cloneRow copies every field and gives the clone its own Date objects.
 */
package obviza.dictionary;

import java.util.Date;

import obviza.core.AppState;
import obviza.core.DataRow;

public class CostCenterUser extends obviza.core.DataRow
{
  protected static String tableName = "spesen_kstelle_benutzer";

  public CostCenterUser()
  {

  }

  private int costCenterId;
  public int getCostCenterId()
  {
    return this.costCenterId;
  }

  public void setCostCenterId(int value)
  {
    this.costCenterId = value;
  }

  private int userId;
  public int getUserId()
  {
    return this.userId;
  }

  public void setUserId(int value)
  {
    this.userId = value;
  }

  /**
   * The "" default keeps isEmpty and equals in the diff helpers from running on null.
   */
  private String userName = "";
  public String getUserName()
  {
    return this.userName;
  }

  public void setUserName(String value)
  {
    this.userName = value;
  }

  private Date validFrom;
  public Date getValidFrom()
  {
    return this.validFrom;
  }

  public void setValidFrom(Date value)
  {
    this.validFrom = value;
  }

  private Date validTo;
  public Date getValidTo()
  {
    return this.validTo;
  }

  public void setValidTo(Date value)
  {
    this.validTo = value;
  }

  @Override
  public String toString()
  {
    return "["
      + "spesen_kstelle_id=" + this.costCenterId
      + ", benutzer_id=" + this.userId
      + ", benutzer_bez=" + this.userName
      + ", ab=" + this.validFrom
      + ", bis=" + this.validTo
      + "]";
  }

  static public java.util.List diff(CostCenterUser oldObj, 
    CostCenterUser newObj)
  {
    java.util.List diffs = new java.util.ArrayList();
    // Same three-way dispatch as the other dictionary rows; when both arguments are null, the list
    // stays empty.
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
    CostCenterUser newObj)
  {
    // Each date gets a row only when set, so a new record with an empty name and only validFrom
    // set yields a single row.
    if (!newObj.getUserName().isEmpty())
      addRow(diffs, AppState.getInstance().translate("anzeigename"), 
        "", newObj.getUserName());
    if (newObj.getValidFrom() != null)
      addRow(diffs, AppState.getInstance().translate("Gilt ab"), 
        null, newObj.getValidFrom());
    if (newObj.getValidTo() != null)
      addRow(diffs, AppState.getInstance().translate("Gilt bis"), 
        null, newObj.getValidTo());
  }

  static public void addChanges(java.util.List diffs,
    CostCenterUser oldObj, CostCenterUser newObj)
  {
    if (!oldObj.getUserName().equals(newObj.getUserName()))
      addRow(diffs, AppState.getInstance().translate("anzeigename"), 
        oldObj.getUserName(), newObj.getUserName());
    // Dates may be null, so each is checked in steps. Both null means no row. A null on one side
    // reports the date as added or cleared. Otherwise Date.equals compares the millisecond values.
    // For example, validTo going from null to a date yields the row (null, new date).
    if ((oldObj.getValidFrom() != null) || (newObj.getValidFrom() != null))
    {
      if (oldObj.getValidFrom() == null)
        addRow(diffs, AppState.getInstance().translate("Gilt ab"), 
          null, newObj.getValidFrom());
      else
      if (newObj.getValidFrom() == null)
        addRow(diffs, AppState.getInstance().translate("Gilt ab"), 
          oldObj.getValidFrom(), null);
      else
      if (!oldObj.getValidFrom().equals(newObj.getValidFrom()))
        addRow(diffs, AppState.getInstance().translate("Gilt ab"), 
          oldObj.getValidFrom(), newObj.getValidFrom());
    }
    if ((oldObj.getValidTo() != null) || (newObj.getValidTo() != null))
    {
      if (oldObj.getValidTo() == null)
        addRow(diffs, AppState.getInstance().translate("Gilt bis"), 
          null, newObj.getValidTo());
      else
      if (newObj.getValidTo() == null)
        addRow(diffs, AppState.getInstance().translate("Gilt bis"), 
          oldObj.getValidTo(), null);
      else
      if (!oldObj.getValidTo().equals(newObj.getValidTo()))
        addRow(diffs, AppState.getInstance().translate("Gilt bis"), 
          oldObj.getValidTo(), newObj.getValidTo());
    }
  }

  static public void addRemovedValues(java.util.List diffs,
    CostCenterUser oldObj)
  {
    // Mirrors addNewValues, with the old value on the left and "" or null on the right.
    if (!oldObj.getUserName().isEmpty())
      addRow(diffs, AppState.getInstance().translate("anzeigename"), 
        oldObj.getUserName(), "");
    if (oldObj.getValidFrom() != null)
      addRow(diffs, AppState.getInstance().translate("Gilt ab"), 
        oldObj.getValidFrom(), null);
    if (oldObj.getValidTo() != null)
      addRow(diffs, AppState.getInstance().translate("Gilt bis"), 
        oldObj.getValidTo(), null);
  }

  @Override
  public DataRow cloneRow()
  {
    CostCenterUser clone = new CostCenterUser();
    clone.setIndex(getIndex());
    clone.setCostCenterId(getCostCenterId());
    clone.setUserId(getUserId());
    clone.setUserName(getUserName());
    // Dates are cloned because Date is mutable; the ids and the immutable name string are copied
    // directly.
    if (getValidFrom() != null)
      clone.setValidFrom((Date)getValidFrom().clone());
    if (getValidTo() != null)
      clone.setValidTo((Date)getValidTo().clone());
    return clone;
  }

  @Override
  public Object clone()
  {
    // Delegates to cloneRow instead of super.clone, so no CloneNotSupportedException can occur.
    return cloneRow();
  }

}
