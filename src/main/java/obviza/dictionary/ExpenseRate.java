/*
 * Holds an expense rate entry: country, hours and amount (both as Money), plus creation and update
 * times. diff dispatches on which side is null to helpers that report country, hours and amount
 * through the inherited addRow. Hours and amount may be null and are compared null-aware with
 * Money.isEqualTo. cloneRow clones the Dates and takes copy() of each non-null Money.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

public class ExpenseRate extends obviza.core.DataRow
{
  protected static String tableName = "spesen_dict_vma";

  public ExpenseRate()
  {

  }

  private Date createdAt;
  /**
   * Builds a new Timestamp from the stored milliseconds on every call and returns null when unset.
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
  public Timestamp getUpdatedTimestamp()
  {
    // Same conversion as getCreatedTimestamp, applied to the update time.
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
   * The "" default keeps isEmpty and equals from running on null in the diff helpers.
   */
  private String country = "";
  public String getCountry()
  {
    return this.country;
  }

  public void setCountry(String value)
  {
    this.country = value;
  }

  /**
   * Unlike the country string, the Money fields start as null, so every diff path checks them for
   * null before using them.
   */
  private Money hours = null;
  public Money getHours()
  {
    return this.hours;
  }

  public void setHours(Money value)
  {
    this.hours = value;
  }

  private Money amount = null;
  public Money getAmount()
  {
    return this.amount;
  }

  public void setAmount(Money value)
  {
    this.amount = value;
  }

  @Override
  public String toString()
  {
    return "["
      + "createdt=" + this.createdAt
      + ", updatedt=" + this.updatedAt
      + ", land=" + this.country
      + ", stunden=" + this.hours
      + ", betrag=" + this.amount
      + "]";
  }

  static public java.util.List diff(ExpenseRate oldObj, 
    ExpenseRate newObj)
  {
    java.util.List diffs = new java.util.ArrayList();
    // Same three-way dispatch as the other dictionary rows; both null gives an empty list.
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
    ExpenseRate newObj)
  {
    // The country is listed only when non-empty. Hours and amount are listed only when set, with
    // null as the old side.
    if (!newObj.getCountry().isEmpty())
      addRow(diffs, AppState.getInstance().translate("land"), 
        "", newObj.getCountry());
    if (newObj.getHours() != null)
      addRow(diffs, AppState.getInstance().translate("stunden"), 
        null, newObj.getHours());
    if (newObj.getAmount() != null)
      addRow(diffs, AppState.getInstance().translate("betrag"), 
        null, newObj.getAmount());
  }

  static public void addChanges(java.util.List diffs,
    ExpenseRate oldObj, ExpenseRate newObj)
  {
    if (!oldObj.getCountry().equals(newObj.getCountry()))
      addRow(diffs, AppState.getInstance().translate("land"), 
        oldObj.getCountry(), newObj.getCountry());
    // Four cases for each Money field. Both null gives no row. Old null gives (null, new). New
    // null gives (old, null). Both set gives a row only when isEqualTo returns false. For example,
    // hours going from set to null reports the old hours with an empty new side.
    if ((oldObj.getHours() != null) || (newObj.getHours() != null))
    {
      if (oldObj.getHours() == null)
        addRow(diffs, AppState.getInstance().translate("stunden"), 
          null, newObj.getHours());
      else
      if (newObj.getHours() == null)
        addRow(diffs, AppState.getInstance().translate("stunden"), 
          oldObj.getHours(), null);
      else
      if (!oldObj.getHours().isEqualTo(newObj.getHours()))
        addRow(diffs, AppState.getInstance().translate("stunden"), 
          oldObj.getHours(), newObj.getHours());
    }
    if ((oldObj.getAmount() != null) || (newObj.getAmount() != null))
    {
      if (oldObj.getAmount() == null)
        addRow(diffs, AppState.getInstance().translate("betrag"), 
          null, newObj.getAmount());
      else
      if (newObj.getAmount() == null)
        addRow(diffs, AppState.getInstance().translate("betrag"), 
          oldObj.getAmount(), null);
      else
      if (!oldObj.getAmount().isEqualTo(newObj.getAmount()))
        addRow(diffs, AppState.getInstance().translate("betrag"), 
          oldObj.getAmount(), newObj.getAmount());
    }
  }

  static public void addRemovedValues(java.util.List diffs,
    ExpenseRate oldObj)
  {
    // Mirrors addNewValues, with the old value on the left and "" or null on the right.
    if (!oldObj.getCountry().isEmpty())
      addRow(diffs, AppState.getInstance().translate("land"), 
        oldObj.getCountry(), "");
    if (oldObj.getHours() != null)
      addRow(diffs, AppState.getInstance().translate("stunden"), 
        oldObj.getHours(), null);
    if (oldObj.getAmount() != null)
      addRow(diffs, AppState.getInstance().translate("betrag"), 
        oldObj.getAmount(), null);
  }

  @Override
  public DataRow cloneRow()
  {
    // Dates are cloned because they are mutable. The Money fields go through copy() and are
    // skipped when null, because calling copy() on null would throw.
    ExpenseRate clone = new ExpenseRate();
    clone.setIndex(getIndex());
    if (getCreatedAt() != null)
      clone.setCreatedAt((Date)getCreatedAt().clone());
    if (getUpdatedAt() != null)
      clone.setUpdatedAt((Date)getUpdatedAt().clone());
    clone.setCountry(getCountry());
    if (getHours() != null)
      clone.setHours(getHours().copy());
    if (getAmount() != null)
      clone.setAmount(getAmount().copy());
    return clone;
  }

  @Override
  public Object clone()
  {
    // Delegates to cloneRow instead of super.clone, so no CloneNotSupportedException can occur.
    return cloneRow();
  }

}
