/*
 * Holds an expense country entry: a description and a default flag. diff dispatches on which side
 * is null to helpers that append labelled old/new rows through the inherited addRow. cloneRow
 * copies the index and both fields.
 */
package obviza.dictionary;

import obviza.core.AppState;
import obviza.core.DataRow;

public class ExpenseCountry extends obviza.core.DataRow
{
  protected static String tableName = "spesen_dict_vmaland";

  public ExpenseCountry()
  {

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

  private boolean isDefault;
  public boolean isDefault()
  {
    return this.isDefault;
  }

  public void setDefault(boolean value)
  {
    this.isDefault = value;
  }

  @Override
  public String toString()
  {
    return "["
      + "bez=" + this.description
      + ", def=" + this.isDefault
      + "]";
  }

  static public java.util.List diff(ExpenseCountry oldObj, 
    ExpenseCountry newObj)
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
    ExpenseCountry newObj)
  {
    // An empty description is skipped. The flag is always reported, with null as the old side.
    if (!newObj.getDescription().isEmpty())
      addRow(diffs, AppState.getInstance().translate("bezeichnung"), 
        "", newObj.getDescription());
    addRow(diffs, AppState.getInstance().translate("standard"), 
      null, Boolean.valueOf(newObj.isDefault()));
  }

  static public void addChanges(java.util.List diffs,
    ExpenseCountry oldObj, ExpenseCountry newObj)
  {
    if (!oldObj.getDescription().equals(newObj.getDescription()))
      addRow(diffs, AppState.getInstance().translate("bezeichnung"), 
        oldObj.getDescription(), newObj.getDescription());
    // Booleans are compared with !=, so a row appears only when the flag flips; for example, false
    // to true yields (false, true).
    if (oldObj.isDefault() != newObj.isDefault())
      addRow(diffs, AppState.getInstance().translate("standard"), 
        Boolean.valueOf(oldObj.isDefault()), Boolean.valueOf(newObj.isDefault()));
  }

  static public void addRemovedValues(java.util.List diffs,
    ExpenseCountry oldObj)
  {
    if (!oldObj.getDescription().isEmpty())
      addRow(diffs, AppState.getInstance().translate("bezeichnung"), 
        oldObj.getDescription(), "");
    // A removal always reports the flag, with null as the new side.
    addRow(diffs, AppState.getInstance().translate("standard"), 
      Boolean.valueOf(oldObj.isDefault()), null);
  }

  @Override
  public DataRow cloneRow()
  {
    // The string is immutable and the flag is primitive, so plain setter calls give an independent
    // copy.
    ExpenseCountry clone = new ExpenseCountry();
    clone.setIndex(getIndex());
    clone.setDescription(getDescription());
    clone.setDefault(isDefault());
    return clone;
  }

  @Override
  public Object clone()
  {
    return cloneRow();
  }

}
