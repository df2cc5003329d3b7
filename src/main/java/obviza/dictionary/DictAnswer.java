/*
 * Holds one answer row linked to a dictionary task through dictTaskId, with its text, a correct
 * flag and creation and update dates, and turns two versions of such a row into change rows.
 * compareAnswers chooses addCreationEntries, addChangeEntries or addDeletionEntries by which side
 * is null. Each of these appends label, old value and new value triples to the caller's list
 * through the inherited static addRow, with labels taken from AppState's translate. cloneRow
 * builds a copy that shares no mutable Date with the source, and clone delegates to it.
 */
package obviza.dictionary;

import obviza.core.AppState;
import obviza.core.DataRow;

public class DictAnswer extends DataRow {

    /**
     * This field is static, so it belongs to the class that declares it; a reference to it
     * resolves by the class named in the code, not by the runtime type of a row.
     */
    protected static String tableName = "test_dict_antwort";

    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    private int dictTaskId;
    /**
     * Starts as the empty string because the compare helpers call isEmpty and equals on it
     * directly; a null passed to setAnswer would make them throw NullPointerException.
     */
    private String answer = "";
    private boolean correct;

    /**
     * Builds a new Timestamp holding the same millisecond value on every call, or returns null
     * while no date is set; for example a Date of 1000 ms yields a Timestamp of 1000 ms.
     */
    public java.sql.Timestamp getCreatedAtTimestamp() {
        if (this.createdAt == null) {
            return null;
        }
        return new java.sql.Timestamp(this.createdAt.getTime());
    }

    public java.util.Date getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(java.util.Date value) {
        this.createdAt = value;
    }

    public java.sql.Timestamp getUpdatedAtTimestamp() {
        if (this.updatedAt == null) {
            return null;
        }
        return new java.sql.Timestamp(this.updatedAt.getTime());
    }

    public java.util.Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(java.util.Date value) {
        this.updatedAt = value;
    }

    public int getDictTaskId() {
        return this.dictTaskId;
    }

    public void setDictTaskId(int value) {
        this.dictTaskId = value;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String value) {
        this.answer = value;
    }

    public boolean isCorrect() {
        return this.correct;
    }

    public void setCorrect(boolean value) {
        this.correct = value;
    }

    @Override
    public String toString() {
        // The keys are fixed strings that differ from the Java field names; null dates come out as
        // "null" through StringBuilder.append(Object).
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("createdt=").append(this.createdAt);
        builder.append(", updatedt=").append(this.updatedAt);
        builder.append(", test_dict_aufgabe_id=").append(this.dictTaskId);
        builder.append(", antwort=").append(this.answer);
        builder.append(", richtig=").append(this.correct);
        builder.append("]");
        return builder.toString();
    }

    // Builds the change rows between two versions; a null side means created or deleted.
    public static java.util.List compareAnswers(DictAnswer oldAnswer, DictAnswer newAnswer) {
        // When both arguments are null no branch matches, and an empty list is returned.
        java.util.List changes = new java.util.ArrayList();

        if (oldAnswer == null && newAnswer != null) {
            addCreationEntries(changes, newAnswer);
        } else if (oldAnswer != null && newAnswer != null) {
            addChangeEntries(changes, oldAnswer, newAnswer);
        } else if (oldAnswer != null && newAnswer == null) {
            addDeletionEntries(changes, oldAnswer);
        }

        return changes;
    }

    /**
     * An empty answer text adds no row, but the correct flag always adds one, whether it is true
     * or false; the text row uses "" as its old side and the flag row uses null.
     */
    public static void addCreationEntries(java.util.List changes, DictAnswer answer) {
        if (!answer.getAnswer().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("antwort"),
                    "",
                    answer.getAnswer()
            );
        }

        addRow(
                changes,
                AppState.getInstance().translate("Richtige Antwort"),
                null,
                answer.isCorrect()
        );
    }

    /**
     * Only fields that differ add a row, so two equal versions add nothing; the text is compared
     * with equals and the flag with !=.
     */
    public static void addChangeEntries(java.util.List changes, DictAnswer oldAnswer, DictAnswer newAnswer) {
        if (!oldAnswer.getAnswer().equals(newAnswer.getAnswer())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("antwort"),
                    oldAnswer.getAnswer(),
                    newAnswer.getAnswer()
            );
        }

        if (oldAnswer.isCorrect() != newAnswer.isCorrect()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Richtige Antwort"),
                    oldAnswer.isCorrect(),
                    newAnswer.isCorrect()
            );
        }
    }

    /**
     * Mirrors addCreationEntries with the sides swapped, so the removed value sits on the old side
     * and "" or null on the new side.
     */
    public static void addDeletionEntries(java.util.List changes, DictAnswer answer) {
        if (!answer.getAnswer().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("antwort"),
                    answer.getAnswer(),
                    ""
            );
        }

        addRow(
                changes,
                AppState.getInstance().translate("Richtige Antwort"),
                answer.isCorrect(),
                null
        );
    }

    @Override
    public DataRow cloneRow() {
        // Dates are cloned because java.util.Date is mutable, so changing the copy's dates leaves
        // this row untouched; a null date stays null in the copy. The answer String is shared,
        // which is safe because strings are immutable.
        DictAnswer record = new DictAnswer();
        record.setIndex(this.getIndex());
        if (this.getCreatedAt() != null) {
            record.setCreatedAt((java.util.Date) this.getCreatedAt().clone());
        }
        if (this.getUpdatedAt() != null) {
            record.setUpdatedAt((java.util.Date) this.getUpdatedAt().clone());
        }
        record.setDictTaskId(this.getDictTaskId());
        record.setAnswer(this.getAnswer());
        record.setCorrect(this.isCorrect());
        return record;
    }

    @Override
    public Object clone() {
        return this.cloneRow();
    }

}
