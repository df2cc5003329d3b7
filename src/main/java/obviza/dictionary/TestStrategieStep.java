/*
 * Holds one step of a test strategy: its owning strategy id, its position, and its condition and
 * weight settings stored as text and Money values. It can also report how two versions of a step
 * differ, as labelled old/new entries. diff chooses between adding, changing and deleting by which
 * argument is null. Only position, max count, condition type and description are reported.
 * Position is always listed for added or removed steps, and compared as an int for changed ones.
 * cloneRow copies every field, passing Money values through copy().
 */
package obviza.dictionary;

import java.util.List;
import obviza.core.AppState;
import obviza.core.DataRow;

public class TestStrategieStep extends DataRow {
  protected static String tableName = "test_strategie_step";

  /**
   * Copied by cloneRow and printed by toString, but not compared by any diff helper.
   */
  private int strategyId;
  private int position;
  /**
   * The text fields default to "" because the diff helpers call isEmpty and equals on some of them
   * directly. maxCount is kept as text, not as a number.
   */
  private String maxCount = "";
  private String conditionType = "";
  private String thresholdOperator1 = "";
  private String thresholdValue1 = "";
  private String thresholdOperator2 = "";
  private String thresholdValue2 = "";
  private String weightOperator1 = "";
  /**
   * The weight values have no default and may be null. cloneRow checks for null before calling
   * copy().
   */
  private obviza.core.Money weightValue1;
  private String weightOperator2 = "";
  private obviza.core.Money weightValue2;
  private String description = "";

  public int getStrategyId() {
    return this.strategyId;
  }

  public void setStrategyId(int aStrategyId) {
    this.strategyId = aStrategyId;
  }

  public int getPosition() {
    return this.position;
  }

  public void setPosition(int aPosition) {
    this.position = aPosition;
  }

  public String getMaxCount() {
    return this.maxCount;
  }

  public void setMaxCount(String aMaxCount) {
    this.maxCount = aMaxCount;
  }

  public String getConditionType() {
    return this.conditionType;
  }

  public void setConditionType(String aConditionType) {
    this.conditionType = aConditionType;
  }

  public String getThresholdOperator1() {
    return this.thresholdOperator1;
  }

  public void setThresholdOperator1(String aThresholdOperator1) {
    this.thresholdOperator1 = aThresholdOperator1;
  }

  public String getThresholdValue1() {
    return this.thresholdValue1;
  }

  public void setThresholdValue1(String aThresholdValue1) {
    this.thresholdValue1 = aThresholdValue1;
  }

  public String getThresholdOperator2() {
    return this.thresholdOperator2;
  }

  public void setThresholdOperator2(String aThresholdOperator2) {
    this.thresholdOperator2 = aThresholdOperator2;
  }

  public String getThresholdValue2() {
    return this.thresholdValue2;
  }

  public void setThresholdValue2(String aThresholdValue2) {
    this.thresholdValue2 = aThresholdValue2;
  }

  public String getWeightOperator1() {
    return this.weightOperator1;
  }

  public void setWeightOperator1(String aWeightOperator1) {
    this.weightOperator1 = aWeightOperator1;
  }

  public obviza.core.Money getWeightValue1() {
    return this.weightValue1;
  }

  public void setWeightValue1(obviza.core.Money aWeightValue1) {
    this.weightValue1 = aWeightValue1;
  }

  public String getWeightOperator2() {
    return this.weightOperator2;
  }

  public void setWeightOperator2(String aWeightOperator2) {
    this.weightOperator2 = aWeightOperator2;
  }

  public obviza.core.Money getWeightValue2() {
    return this.weightValue2;
  }

  public void setWeightValue2(obviza.core.Money aWeightValue2) {
    this.weightValue2 = aWeightValue2;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String aDescription) {
    this.description = aDescription;
  }

  public String toString() {
    return  "[test_strategie_id=" + this.strategyId +
            ", pos=" + this.position +
            ", anz=" + this.maxCount +
            ", bed_typ=" + this.conditionType +
            ", bed_schw_operator1=" + this.thresholdOperator1 +
            ", bed_schw_wert1=" + this.thresholdValue1 +
            ", bed_schw_operator2=" + this.thresholdOperator2 +
            ", bed_schw_wert2=" + this.thresholdValue2 +
            ", bed_gew_operator1=" + this.weightOperator1 +
            ", bed_gew_wert1=" + this.weightValue1 +
            ", bed_gew_operator2=" + this.weightOperator2 +
            ", bed_gew_wert2=" + this.weightValue2 +
            ", bes=" + this.description + "]";
  }

  /**
   * Uses the same case selection as TestStrategie.diff. Two null arguments yield an empty list.
   */
  public static java.util.List diff(TestStrategieStep p1, TestStrategieStep p2) {
    java.util.ArrayList l = new java.util.ArrayList();
    if (p1 == null && p2 != null)
      addFields(l, p2);
    else if (p1 != null && p2 != null)
      addChanges(l, p1, p2);
    else if (p1 != null && p2 == null)
      addDeletedFields(l, p1);
    return l;
  }

  public static void addFields(java.util.List l, TestStrategieStep p) {
    // Position is always listed, even when it is 0, because an int has no empty state to skip. ""
    // + turns it into text, for example 3 into "3". The other labels are passed to translate
    // exactly as written.
    addChange(l, AppState.getInstance().translate("position"), "", "" + p.getPosition());
    if (!p.getMaxCount().isEmpty()) addChange(l, AppState.getInstance().translate("Max. Anzahl"), "", p.getMaxCount());
    if (!p.getConditionType().isEmpty()) addChange(l, AppState.getInstance().translate("Aufgabentyp"), "", p.getConditionType());
    if (!p.getDescription().isEmpty()) addChange(l, AppState.getInstance().translate("beschreibung"), "", p.getDescription());
  }

  /**
   * strategyId and the threshold and weight fields are not compared. A step changed only there
   * gives an empty list.
   */
  public static void addChanges(java.util.List l, TestStrategieStep p1, TestStrategieStep p2) {
    // Compared with != and passed as ints to the int overload of addChange, unlike addFields,
    // which passes text. Example: positions 2 and 5 give one entry with old 2 and new 5.
    if (p1.getPosition() != p2.getPosition()) addChange(l, AppState.getInstance().translate("position"), p1.getPosition(), p2.getPosition());
    if (!p1.getMaxCount().equals(p2.getMaxCount())) addChange(l, AppState.getInstance().translate("Max. Anzahl"), p1.getMaxCount(), p2.getMaxCount());
    if (!p1.getConditionType().equals(p2.getConditionType())) addChange(l, AppState.getInstance().translate("Aufgabentyp"), p1.getConditionType(), p2.getConditionType());
    if (!p1.getDescription().equals(p2.getDescription())) addChange(l, AppState.getInstance().translate("beschreibung"), p1.getDescription(), p2.getDescription());
  }

  public static void addDeletedFields(java.util.List l, TestStrategieStep p) {
    // Mirrors addFields: position is always recorded as the old value, with "" as the new one.
    addChange(l, AppState.getInstance().translate("position"), "" + p.getPosition(), "");
    if (!p.getMaxCount().isEmpty()) addChange(l, AppState.getInstance().translate("Max. Anzahl"), p.getMaxCount(), "");
    if (!p.getConditionType().isEmpty()) addChange(l, AppState.getInstance().translate("Aufgabentyp"), p.getConditionType(), "");
    if (!p.getDescription().isEmpty()) addChange(l, AppState.getInstance().translate("beschreibung"), p.getDescription(), "");
  }

  @Override
  public DataRow cloneRow() {
    // The index is copied so the clone keeps the row identity. The strings are shared because they
    // are immutable. Weight values go through copy() when present and otherwise stay null, as in a
    // new step.
    TestStrategieStep clonedRow = new TestStrategieStep();
    clonedRow.setIndex(getIndex());
    clonedRow.setStrategyId(getStrategyId());
    clonedRow.setPosition(getPosition());
    clonedRow.setMaxCount(getMaxCount());
    clonedRow.setConditionType(getConditionType());
    clonedRow.setThresholdOperator1(getThresholdOperator1());
    clonedRow.setThresholdValue1(getThresholdValue1());
    clonedRow.setThresholdOperator2(getThresholdOperator2());
    clonedRow.setThresholdValue2(getThresholdValue2());
    clonedRow.setWeightOperator1(getWeightOperator1());
    if (getWeightValue1() != null) clonedRow.setWeightValue1(getWeightValue1().copy());
    clonedRow.setWeightOperator2(getWeightOperator2());
    if (getWeightValue2() != null) clonedRow.setWeightValue2(getWeightValue2().copy());
    clonedRow.setDescription(getDescription());
    return clonedRow;
  }

  @Override
  public Object clone() {
    return cloneRow();
  }

    // addRow under the name this class calls it by.
    protected static void addChange(List liste, String wert, String alt, String neu) {
        addRow(liste, wert, alt, neu);
    }

    /**
     * Lets addChanges pass the two positions as ints straight to the int form of addRow, with no
     * text conversion.
     */
    protected static void addChange(List liste, String wert, int alt, int neu) {
        addRow(liste, wert, alt, neu);
    }
}
