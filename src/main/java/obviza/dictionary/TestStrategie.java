/*
 * Holds one record of a test strategy: two timestamps and three text fields. It can also report
 * how two versions of that record differ, as labelled old/new entries. diff picks a case by which
 * argument is null. A new record lists its non-empty fields with an empty old value. A removed
 * record lists them with an empty new value. Two present records list only the fields whose text
 * differs. Every entry passes through addChange to the inherited addRow. cloneRow builds a copy,
 * and clone returns that same copy.
 */
package obviza.dictionary;

import java.util.List;
import obviza.core.AppState;
import obviza.core.DataRow;

public class TestStrategie extends DataRow {
  protected static String tableName = "test_strategie";

  /**
   * Both dates stay null until set, and the timestamp getters then return null.
   */
  private java.util.Date createdAt;
  private java.util.Date updatedAt;
  /**
   * These start as "" instead of null because the diff helpers call isEmpty and equals on them
   * without null checks, so they must stay non-null.
   */
  private String number = "";
  private String name = "";
  private String description = "";

  /**
   * Creates a new Timestamp from the epoch milliseconds on each call, so callers never hold
   * createdAt itself.
   */
  public java.sql.Timestamp getCreatedAtTimestamp() {
    if (this.createdAt == null)
      return null;
    return new java.sql.Timestamp(this.createdAt.getTime());
  }

  public java.util.Date getCreatedAt() {
    return this.createdAt;
  }

  public void setCreatedAt(java.util.Date aCreatedAt) {
    this.createdAt = aCreatedAt;
  }

  public java.sql.Timestamp getUpdatedAtTimestamp() {
    if (this.updatedAt == null)
      return null;
    return new java.sql.Timestamp(this.updatedAt.getTime());
  }

  public java.util.Date getUpdatedAt() {
    return this.updatedAt;
  }

  public void setUpdatedAt(java.util.Date aUpdatedAt) {
    this.updatedAt = aUpdatedAt;
  }

  public String getNumber() {
    return this.number;
  }

  public void setNumber(String aNumber) {
    this.number = aNumber;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String aName) {
    this.name = aName;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String aDescription) {
    this.description = aDescription;
  }

  /**
   * Uses short column-style labels rather than the field names, and prints the dates through
   * Date.toString, or "null" when they are unset.
   */
  public String toString() {
    return  "[createdt=" + this.createdAt +
            ", updatedt=" + this.updatedAt +
            ", objnummer=" + this.number +
            ", bez=" + this.name +
            ", bes=" + this.description + "]";
  }

  /**
   * When both arguments are null, none of the branches runs and the list comes back empty.
   * Example: names "A" and "B" with everything else equal give one entry: the translated
   * "bezeichnung" label, "A", "B".
   */
  public static java.util.List diff(TestStrategie p1, TestStrategie p2) {
    java.util.ArrayList l = new java.util.ArrayList();
    if (p1 == null && p2 != null)
      addFields(l, p2);
    else if (p1 != null && p2 != null)
      addChanges(l, p1, p2);
    else if (p1 != null && p2 == null)
      addDeletedFields(l, p1);
    return l;
  }

  public static void addFields(java.util.List l, TestStrategie p) {
    // The number label is the literal "Nummer", while the other two labels go through translate.
    if (!p.getNumber().isEmpty()) addChange(l, "Nummer", "", p.getNumber());
    if (!p.getName().isEmpty()) addChange(l, AppState.getInstance().translate("bezeichnung"), "", p.getName());
    if (!p.getDescription().isEmpty()) addChange(l, AppState.getInstance().translate("beschreibung"), "", p.getDescription());
  }

  public static void addChanges(java.util.List l, TestStrategie p1, TestStrategie p2) {
    // The timestamps are not compared, so two records that differ only in updatedAt produce no
    // entries.
    if (!p1.getNumber().equals(p2.getNumber())) addChange(l, "Nummer", p1.getNumber(), p2.getNumber());
    if (!p1.getName().equals(p2.getName())) addChange(l, AppState.getInstance().translate("bezeichnung"), p1.getName(), p2.getName());
    if (!p1.getDescription().equals(p2.getDescription())) addChange(l, AppState.getInstance().translate("beschreibung"), p1.getDescription(), p2.getDescription());
  }

  public static void addDeletedFields(java.util.List l, TestStrategie p) {
    if (!p.getNumber().isEmpty()) addChange(l, "Nummer", p.getNumber(), "");
    if (!p.getName().isEmpty()) addChange(l, AppState.getInstance().translate("bezeichnung"), p.getName(), "");
    if (!p.getDescription().isEmpty()) addChange(l, AppState.getInstance().translate("beschreibung"), p.getDescription(), "");
  }

  @Override
  public DataRow cloneRow() {
    // The dates are cloned, so mutating a Date on the copy leaves the original unchanged. The
    // strings are immutable and can be shared. The index is copied so the clone keeps the same row
    // identity.
    TestStrategie clonedRow = new TestStrategie();
    clonedRow.setIndex(this.getIndex());
    if (getCreatedAt() != null) clonedRow.setCreatedAt((java.util.Date) getCreatedAt().clone());
    if (getUpdatedAt() != null) clonedRow.setUpdatedAt((java.util.Date) getUpdatedAt().clone());
    clonedRow.setNumber(getNumber());
    clonedRow.setName(getName());
    clonedRow.setDescription(getDescription());
    return clonedRow;
  }

  @Override
  public Object clone() {
    // Delegates to cloneRow, so both copy paths agree. Callers must cast the Object result back to
    // TestStrategie.
    return cloneRow();
  }

    // addRow under the name this class calls it by.
    protected static void addChange(List liste, String wert, String alt, String neu) {
        addRow(liste, wert, alt, neu);
    }
}
