/*
 * Holds one dictionary task, with its object number, set id, type, difficulty, optional Money
 * weighting, description, answer type, answer, comment and dates, and turns two versions of it
 * into change rows. compareDictTasks dispatches on which side is null to the creation, change or
 * deletion helper. Each helper appends label, old value and new value triples to the caller's list
 * through the inherited static addRow. The rows cover the object number, type, difficulty,
 * weighting, description, answer and comment; dictSetId, answerType and the dates never produce a
 * row. cloneRow gives a copy that shares no Date or Money object with the source.
 */
package obviza.dictionary;

import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.DataRow;

public class DictTask extends DataRow {

    /**
     * This field is static, so a reference to it resolves by the class named in the code, not by a
     * row's runtime type.
     */
    protected static String tableName = "test_dict_aufgabe";

    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    /**
     * The String fields start as "" because the compare helpers call isEmpty and equals on them
     * without null checks.
     */
    private String objectNumber = "";
    private int dictSetId;
    private String type = "";
    private int difficulty;
    /**
     * The weighting is the only field besides the dates that may be null. The compare helpers and
     * cloneRow test it for null before using it.
     */
    private Money weighting;
    private String description = "";
    private int answerType;
    private String answer = "";
    private String comment = "";

    /**
     * Returns a new Timestamp with the same milliseconds on each call, or null while createdAt is
     * unset.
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

    public String getObjectNumber() {
        return this.objectNumber;
    }

    public void setObjectNumber(String value) {
        this.objectNumber = value;
    }

    public int getDictSetId() {
        return this.dictSetId;
    }

    public void setDictSetId(int value) {
        this.dictSetId = value;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public int getDifficulty() {
        return this.difficulty;
    }

    public void setDifficulty(int value) {
        this.difficulty = value;
    }

    public Money getWeighting() {
        return this.weighting;
    }

    public void setWeighting(Money value) {
        this.weighting = value;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public int getAnswerType() {
        return this.answerType;
    }

    public void setAnswerType(int value) {
        this.answerType = value;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String value) {
        this.answer = value;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    @Override
    public String toString() {
        // The keys are fixed strings that differ from the Java field names. A null weighting or
        // date is appended as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("createdt=").append(this.createdAt);
        builder.append(", updatedt=").append(this.updatedAt);
        builder.append(", objnummer=").append(this.objectNumber);
        builder.append(", test_dict_set_id=").append(this.dictSetId);
        builder.append(", typ=").append(this.type);
        builder.append(", schwierigkeitsgrad=").append(this.difficulty);
        builder.append(", gewichtung=").append(this.weighting);
        builder.append(", bes=").append(this.description);
        builder.append(", antwortstyp=").append(this.answerType);
        builder.append(", antwort=").append(this.answer);
        builder.append(", kommentar=").append(this.comment);
        builder.append("]");
        return builder.toString();
    }

    // Builds the change rows between two versions; a null side means created or deleted.
    public static java.util.List compareDictTasks(DictTask oldDictTask, DictTask newDictTask) {
        // If both arguments are null, none of the branches runs and the result is an empty list.
        java.util.List changes = new java.util.ArrayList();

        if (oldDictTask == null && newDictTask != null) {
            addCreationEntries(changes, newDictTask);
        } else if (oldDictTask != null && newDictTask != null) {
            addChangeEntries(changes, oldDictTask, newDictTask);
        } else if (oldDictTask != null && newDictTask == null) {
            addDeletionEntries(changes, oldDictTask);
        }

        return changes;
    }

    /**
     * Empty strings and a null weighting add no row, while difficulty always adds one, converted
     * to text. For example, a difficulty of 3 gives the row ("", "3"), and a difficulty of 0 still
     * gives ("", "0").
     */
    public static void addCreationEntries(java.util.List changes, DictTask dictTask) {
        if (!dictTask.getObjectNumber().isEmpty()) {
            // This label is the fixed literal "Nummer" and is not passed through translate, unlike
            // the other labels here.
            addRow(
                    changes,
                    "Nummer",
                    "",
                    dictTask.getObjectNumber()
            );
        }

        if (!dictTask.getType().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("typ"),
                    "",
                    dictTask.getType()
            );
        }

        addRow(
                changes,
                AppState.getInstance().translate("schwierigkeitsgrad"),
                "",
                "" + dictTask.getDifficulty()
        );

        // Money values use null as the old side, where the String rows use "".
        if (dictTask.getWeighting() != null) {
            addRow(
                    changes,
                    AppState.getInstance().translate("gewichtung"),
                    null,
                    dictTask.getWeighting()
            );
        }

        if (!dictTask.getDescription().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("beschreibung"),
                    "",
                    dictTask.getDescription()
            );
        }

        if (!dictTask.getAnswer().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("antwort"),
                    "",
                    dictTask.getAnswer()
            );
        }

        if (!dictTask.getComment().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("kommentar"),
                    "",
                    dictTask.getComment()
            );
        }
    }

    /**
     * A row is added only for a field whose values differ, in the same order as in
     * addCreationEntries. dictSetId, answerType and the dates are never compared.
     */
    public static void addChangeEntries(java.util.List changes, DictTask oldDictTask, DictTask newDictTask) {
        if (!oldDictTask.getObjectNumber().equals(newDictTask.getObjectNumber())) {
            addRow(
                    changes,
                    "Nummer",
                    oldDictTask.getObjectNumber(),
                    newDictTask.getObjectNumber()
            );
        }

        if (!oldDictTask.getType().equals(newDictTask.getType())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("typ"),
                    oldDictTask.getType(),
                    newDictTask.getType()
            );
        }

        if (oldDictTask.getDifficulty() != newDictTask.getDifficulty()) {
            // Here the two difficulties are passed to addRow as boxed ints, whereas the creation
            // and deletion helpers pass them as text.
            addRow(
                    changes,
                    AppState.getInstance().translate("schwierigkeitsgrad"),
                    oldDictTask.getDifficulty(),
                    newDictTask.getDifficulty()
            );
        }

        // There are three cases for the weighting: a null on either side yields one row with null
        // on that side, two non-null values yield a row only when they are not equal, and null on
        // both sides yields nothing.
        if ((oldDictTask.getWeighting() != null) || (newDictTask.getWeighting() != null)) {
            if (oldDictTask.getWeighting() == null) {
                addRow(
                        changes,
                        AppState.getInstance().translate("gewichtung"),
                        null,
                        newDictTask.getWeighting()
                );
            } else if (newDictTask.getWeighting() == null) {
                addRow(
                        changes,
                        AppState.getInstance().translate("gewichtung"),
                        oldDictTask.getWeighting(),
                        null
                );
            } else {
                // Two Money objects are compared with isEqualTo rather than by reference, so two
                // separate objects holding the same amount add no row.
                if (!oldDictTask.getWeighting().isEqualTo(newDictTask.getWeighting())) {
                    addRow(
                            changes,
                            AppState.getInstance().translate("gewichtung"),
                            oldDictTask.getWeighting(),
                            newDictTask.getWeighting()
                    );
                }
            }
        }

        if (!oldDictTask.getDescription().equals(newDictTask.getDescription())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("beschreibung"),
                    oldDictTask.getDescription(),
                    newDictTask.getDescription()
            );
        }

        if (!oldDictTask.getAnswer().equals(newDictTask.getAnswer())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("antwort"),
                    oldDictTask.getAnswer(),
                    newDictTask.getAnswer()
            );
        }

        if (!oldDictTask.getComment().equals(newDictTask.getComment())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("kommentar"),
                    oldDictTask.getComment(),
                    newDictTask.getComment()
            );
        }
    }

    /**
     * This is the mirror of addCreationEntries: the removed values go on the old side and "" or
     * null goes on the new side, and the same fields are skipped when they are empty or null.
     */
    public static void addDeletionEntries(java.util.List changes, DictTask dictTask) {
        if (!dictTask.getObjectNumber().isEmpty()) {
            addRow(
                    changes,
                    "Nummer",
                    dictTask.getObjectNumber(),
                    ""
            );
        }

        if (!dictTask.getType().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("typ"),
                    dictTask.getType(),
                    ""
            );
        }

        // The difficulty always yields a row, and it is converted to text just as on creation.
        addRow(
                changes,
                AppState.getInstance().translate("schwierigkeitsgrad"),
                "" + dictTask.getDifficulty(),
                ""
        );

        if (dictTask.getWeighting() != null) {
            addRow(
                    changes,
                    AppState.getInstance().translate("gewichtung"),
                    dictTask.getWeighting(),
                    null
            );
        }

        if (!dictTask.getDescription().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("beschreibung"),
                    dictTask.getDescription(),
                    ""
            );
        }

        if (!dictTask.getAnswer().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("antwort"),
                    dictTask.getAnswer(),
                    ""
            );
        }

        if (!dictTask.getComment().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("kommentar"),
                    dictTask.getComment(),
                    ""
            );
        }
    }

    @Override
    public DataRow cloneRow() {
        // Dates are cloned and the weighting is copied with Money.copy. As a result, changing a
        // date or the weighting on the copy does not affect this row. The Strings and ints are
        // shared or copied by value. A null date or weighting stays null in the copy.
        DictTask record = new DictTask();
        record.setIndex(this.getIndex());
        if (this.getCreatedAt() != null) {
            record.setCreatedAt((java.util.Date) this.getCreatedAt().clone());
        }
        if (this.getUpdatedAt() != null) {
            record.setUpdatedAt((java.util.Date) this.getUpdatedAt().clone());
        }
        record.setObjectNumber(this.getObjectNumber());
        record.setDictSetId(this.getDictSetId());
        record.setType(this.getType());
        record.setDifficulty(this.getDifficulty());
        if (this.getWeighting() != null) {
            record.setWeighting(this.getWeighting().copy());
        }
        record.setDescription(this.getDescription());
        record.setAnswerType(this.getAnswerType());
        record.setAnswer(this.getAnswer());
        record.setComment(this.getComment());
        return record;
    }

    @Override
    public Object clone() {
        return this.cloneRow();
    }

}
