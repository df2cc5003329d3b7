/*
 * Holds an answer to a test task: the answer text, a correct flag, an evaluated flag, the task id,
 * and creation and update times. diff dispatches on which side is null to helpers that report the
 * answer text and the correct flag through the inherited addRow. cloneRow copies every field,
 * including the index, and gives the clone its own Date objects.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DataRow;

public class TestAnswer extends obviza.core.DataRow
{
  protected static String tableName = "test_antwort";

  public TestAnswer()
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

  private int testTaskId;
  public int getTestTaskId()
  {
    return this.testTaskId;
  }

  public void setTestTaskId(int value)
  {
    this.testTaskId = value;
  }

  /**
   * The "" default keeps isEmpty and equals in the diff helpers from running on null.
   */
  private String answer = "";
  public String getAnswer()
  {
    return this.answer;
  }

  public void setAnswer(String value)
  {
    this.answer = value;
  }

  private boolean correct;
  public boolean isCorrect()
  {
    return this.correct;
  }

  public void setCorrect(boolean value)
  {
    this.correct = value;
  }

  private boolean evaluated;
  public boolean isEvaluated()
  {
    return this.evaluated;
  }

  public void setEvaluated(boolean value)
  {
    this.evaluated = value;
  }

  @Override
  public String toString()
  {
    return "["
      + "createdt=" + this.createdAt
      + ", updatedt=" + this.updatedAt
      + ", test_aufgabe_id=" + this.testTaskId
      + ", antwort=" + this.answer
      + ", richtig=" + this.correct
      + ", bewertung_antwort=" + this.evaluated
      + "]";
  }

  static public java.util.List diff(TestAnswer oldObj, 
    TestAnswer newObj)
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
    TestAnswer newObj)
  {
    // An empty answer text is skipped. The correct flag is always reported, with null as the old
    // side, because a boolean has no empty state.
    if (!newObj.getAnswer().isEmpty())
      addRow(diffs, AppState.getInstance().translate("antwort"), 
        "", newObj.getAnswer());
    addRow(diffs, AppState.getInstance().translate("Richtige Antwort"), 
      null, Boolean.valueOf(newObj.isCorrect()));
  }

  static public void addChanges(java.util.List diffs,
    TestAnswer oldObj, TestAnswer newObj)
  {
    if (!oldObj.getAnswer().equals(newObj.getAnswer()))
      addRow(diffs, AppState.getInstance().translate("antwort"), 
        oldObj.getAnswer(), newObj.getAnswer());
    // Booleans are compared with !=, so marking an answer correct yields the single row (false,
    // true).
    if (oldObj.isCorrect() != newObj.isCorrect())
      addRow(diffs, AppState.getInstance().translate("Richtige Antwort"), 
        Boolean.valueOf(oldObj.isCorrect()), Boolean.valueOf(newObj.isCorrect()));
  }

  static public void addRemovedValues(java.util.List diffs,
    TestAnswer oldObj)
  {
    if (!oldObj.getAnswer().isEmpty())
      addRow(diffs, AppState.getInstance().translate("antwort"), 
        oldObj.getAnswer(), "");
    // A removal always reports the correct flag, with null as the new side.
    addRow(diffs, AppState.getInstance().translate("Richtige Antwort"), 
      Boolean.valueOf(oldObj.isCorrect()), null);
  }

  @Override
  public DataRow cloneRow()
  {
    // Dates are cloned because they are mutable; the int, the string and the flags are copied
    // directly.
    TestAnswer clone = new TestAnswer();
    clone.setIndex(getIndex());
    if (getCreatedAt() != null)
      clone.setCreatedAt((Date)getCreatedAt().clone());
    if (getUpdatedAt() != null)
      clone.setUpdatedAt((Date)getUpdatedAt().clone());
    clone.setTestTaskId(getTestTaskId());
    clone.setAnswer(getAnswer());
    clone.setCorrect(isCorrect());
    clone.setEvaluated(isEvaluated());
    return clone;
  }

  @Override
  public Object clone()
  {
    // Delegates to cloneRow instead of super.clone, so no CloneNotSupportedException can occur.
    return cloneRow();
  }

}
