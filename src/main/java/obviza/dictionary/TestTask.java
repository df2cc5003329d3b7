/*
 * Holds one task within a test: its test id, task number, position, type, difficulty, an optional
 * Money weighting, description, answer type, answer and comment, plus rating fields and creation
 * and update dates. It turns two versions of such a row into change rows. compareTasks dispatches
 * on which side is null to the creation, change or deletion helper. Each helper appends label, old
 * value and new value triples to the caller's list through the inherited static addRow. The rating
 * rows use a composed label, the translated field name followed by the translated "Bewertung" in
 * parentheses. cloneRow produces a copy that shares no Date or Money objects with the source.
 */
package obviza.dictionary;

import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.DataRow;

public class TestTask extends DataRow {

    /**
     * This field is static, so a reference to it resolves by the class named in the code, not by
     * the row's runtime type.
     */
    protected static String tableName = "test_aufgabe";

    private java.util.Date createdAt;
    private java.util.Date updatedAt;
    private int testId;
    /**
     * String fields start as "" because the compare helpers call isEmpty and equals on them
     * without a null check.
     */
    private String taskNumber = "";
    private int position;
    private String type = "";
    private int difficulty;
    /**
     * weighting and ratingScore are the only nullable fields apart from the dates. Each compare
     * helper and cloneRow checks them for null before use.
     */
    private Money weighting;
    private String description = "";
    private int answerType;
    private String answer = "";
    private String comment = "";
    private String answerRating = "";
    /**
     * ratingGrade and ratingGradeColor appear only in toString and cloneRow. No compare helper
     * adds a row for them, nor for testId, answerType or the dates.
     */
    private int ratingGrade;
    private String ratingGradeName = "";
    private String ratingGradeColor = "";
    private Money ratingScore;
    private String ratingComment = "";

    /**
     * Returns a new Timestamp with the same milliseconds on every call, or null while createdAt is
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

    public int getTestId() {
        return this.testId;
    }

    public void setTestId(int value) {
        this.testId = value;
    }

    public String getTaskNumber() {
        return this.taskNumber;
    }

    public void setTaskNumber(String value) {
        this.taskNumber = value;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int value) {
        this.position = value;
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

    public String getAnswerRating() {
        return this.answerRating;
    }

    public void setAnswerRating(String value) {
        this.answerRating = value;
    }

    public int getRatingGrade() {
        return this.ratingGrade;
    }

    public void setRatingGrade(int value) {
        this.ratingGrade = value;
    }

    public String getRatingGradeName() {
        return this.ratingGradeName;
    }

    public void setRatingGradeName(String value) {
        this.ratingGradeName = value;
    }

    public String getRatingGradeColor() {
        return this.ratingGradeColor;
    }

    public void setRatingGradeColor(String value) {
        this.ratingGradeColor = value;
    }

    public Money getRatingScore() {
        return this.ratingScore;
    }

    public void setRatingScore(Money value) {
        this.ratingScore = value;
    }

    public String getRatingComment() {
        return this.ratingComment;
    }

    public void setRatingComment(String value) {
        this.ratingComment = value;
    }

    @Override
    public String toString() {
        // Keys are fixed strings that differ from the Java field names. A null date, weighting or
        // ratingScore is appended as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("createdt=").append(this.createdAt);
        builder.append(", updatedt=").append(this.updatedAt);
        builder.append(", test_test_id=").append(this.testId);
        builder.append(", dict_aufgabe_nummer=").append(this.taskNumber);
        builder.append(", pos=").append(this.position);
        builder.append(", typ=").append(this.type);
        builder.append(", schwierigkeitsgrad=").append(this.difficulty);
        builder.append(", gewichtung=").append(this.weighting);
        builder.append(", bes=").append(this.description);
        builder.append(", antwortstyp=").append(this.answerType);
        builder.append(", antwort=").append(this.answer);
        builder.append(", kommentar=").append(this.comment);
        builder.append(", bewertung_antwort=").append(this.answerRating);
        builder.append(", bewertung_note=").append(this.ratingGrade);
        builder.append(", bewertung_note_bez=").append(this.ratingGradeName);
        builder.append(", bewertung_note_farbe=").append(this.ratingGradeColor);
        builder.append(", bewertung_abs=").append(this.ratingScore);
        builder.append(", bewertung_kommentar=").append(this.ratingComment);
        builder.append("]");
        return builder.toString();
    }

    // Builds the change rows between two versions; a null side means created or deleted.
    public static java.util.List compareTasks(TestTask oldTask, TestTask newTask) {
        // If both arguments are null, no branch matches and the list comes back empty.
        java.util.List changes = new java.util.ArrayList();

        if (oldTask == null && newTask != null) {
            addCreationEntries(changes, newTask);
        } else if (oldTask != null && newTask != null) {
            addChangeEntries(changes, oldTask, newTask);
        } else if (oldTask != null && newTask == null) {
            addDeletionEntries(changes, oldTask);
        }

        return changes;
    }

    /**
     * Rows are added in the same field order that the change and deletion helpers use. Empty
     * strings and null Money values are skipped, while position and difficulty always add a row.
     */
    public static void addCreationEntries(java.util.List changes, TestTask task) {
        if (!task.getTaskNumber().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Aufgabennummer"),
                    "",
                    task.getTaskNumber()
            );
        }

        // Position is converted to text, so a task at position 0 still gets a row, ("", "0").
        // Position 2 gives ("", "2").
        addRow(
                changes,
                AppState.getInstance().translate("position"),
                "",
                "" + task.getPosition()
        );

        if (!task.getType().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("typ"),
                    "",
                    task.getType()
            );
        }

        addRow(
                changes,
                AppState.getInstance().translate("schwierigkeitsgrad"),
                "",
                "" + task.getDifficulty()
        );

        // Money values use null as the old side, where the String rows use "".
        if (task.getWeighting() != null) {
            addRow(
                    changes,
                    AppState.getInstance().translate("gewichtung"),
                    null,
                    task.getWeighting()
            );
        }

        if (!task.getDescription().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("beschreibung"),
                    "",
                    task.getDescription()
            );
        }

        if (!task.getAnswer().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("antwort"),
                    "",
                    task.getAnswer()
            );
        }

        if (!task.getComment().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("kommentar"),
                    "",
                    task.getComment()
            );
        }

        // The label is built from two translate calls, the field key and then "Bewertung" in
        // parentheses. The same four composed labels are rebuilt in the change and deletion
        // helpers.
        if (!task.getAnswerRating().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Antwort") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                    "",
                    task.getAnswerRating()
            );
        }

        if (!task.getRatingGradeName().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Note") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                    "",
                    task.getRatingGradeName()
            );
        }

        // The rating score uses the "Gewichtung" key plus the rating suffix, so it can be told
        // apart from the plain "gewichtung" row of the weighting field.
        if (task.getRatingScore() != null) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Gewichtung") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                    null,
                    task.getRatingScore()
            );
        }

        if (!task.getRatingComment().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Kommentar") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                    "",
                    task.getRatingComment()
            );
        }
    }

    /**
     * Checks each field in the same order as the creation helper and adds a row only where the two
     * versions differ. Two identical tasks produce no rows.
     */
    public static void addChangeEntries(java.util.List changes, TestTask oldTask, TestTask newTask) {
        if (!oldTask.getTaskNumber().equals(newTask.getTaskNumber())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Aufgabennummer"),
                    oldTask.getTaskNumber(),
                    newTask.getTaskNumber()
            );
        }

        if (oldTask.getPosition() != newTask.getPosition()) {
            // Position, like difficulty below, is passed as a boxed int here, while the creation
            // and deletion helpers pass it as text.
            addRow(
                    changes,
                    AppState.getInstance().translate("position"),
                    oldTask.getPosition(),
                    newTask.getPosition()
            );
        }

        if (!oldTask.getType().equals(newTask.getType())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("typ"),
                    oldTask.getType(),
                    newTask.getType()
            );
        }

        if (oldTask.getDifficulty() != newTask.getDifficulty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("schwierigkeitsgrad"),
                    oldTask.getDifficulty(),
                    newTask.getDifficulty()
            );
        }

        // Weighting is handled in three cases. If exactly one side is null, one row is added with
        // null on that side. If both sides are non-null, a row is added only when they are not
        // equal. If both are null, nothing is added.
        if ((oldTask.getWeighting() != null) || (newTask.getWeighting() != null)) {
            if (oldTask.getWeighting() == null) {
                addRow(
                        changes,
                        AppState.getInstance().translate("gewichtung"),
                        null,
                        newTask.getWeighting()
                );
            } else if (newTask.getWeighting() == null) {
                addRow(
                        changes,
                        AppState.getInstance().translate("gewichtung"),
                        oldTask.getWeighting(),
                        null
                );
            } else {
                // isEqualTo compares the amounts rather than the references, so two distinct Money
                // objects holding the same amount add no row.
                if (!oldTask.getWeighting().isEqualTo(newTask.getWeighting())) {
                    addRow(
                            changes,
                            AppState.getInstance().translate("gewichtung"),
                            oldTask.getWeighting(),
                            newTask.getWeighting()
                    );
                }
            }
        }

        if (!oldTask.getDescription().equals(newTask.getDescription())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("beschreibung"),
                    oldTask.getDescription(),
                    newTask.getDescription()
            );
        }

        if (!oldTask.getAnswer().equals(newTask.getAnswer())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("antwort"),
                    oldTask.getAnswer(),
                    newTask.getAnswer()
            );
        }

        if (!oldTask.getComment().equals(newTask.getComment())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("kommentar"),
                    oldTask.getComment(),
                    newTask.getComment()
            );
        }

        // Compares the rating fields as plain strings; for example "gut" changed to "" adds the
        // row ("gut", "").
        if (!oldTask.getAnswerRating().equals(newTask.getAnswerRating())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Antwort") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                    oldTask.getAnswerRating(),
                    newTask.getAnswerRating()
            );
        }

        if (!oldTask.getRatingGradeName().equals(newTask.getRatingGradeName())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Note") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                    oldTask.getRatingGradeName(),
                    newTask.getRatingGradeName()
            );
        }

        // Same three-way null handling as for weighting. For example, an old score of null and a
        // new score of 5 give one row (null, 5), while 5 and 5 give none.
        if ((oldTask.getRatingScore() != null) || (newTask.getRatingScore() != null)) {
            if (oldTask.getRatingScore() == null) {
                addRow(
                        changes,
                        AppState.getInstance().translate("Gewichtung") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                        null,
                        newTask.getRatingScore()
                );
            } else if (newTask.getRatingScore() == null) {
                addRow(
                        changes,
                        AppState.getInstance().translate("Gewichtung") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                        oldTask.getRatingScore(),
                        null
                );
            } else {
                if (!oldTask.getRatingScore().isEqualTo(newTask.getRatingScore())) {
                    addRow(
                            changes,
                            AppState.getInstance().translate("Gewichtung") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                            oldTask.getRatingScore(),
                            newTask.getRatingScore()
                    );
                }
            }
        }

        if (!oldTask.getRatingComment().equals(newTask.getRatingComment())) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Kommentar") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                    oldTask.getRatingComment(),
                    newTask.getRatingComment()
            );
        }
    }

    /**
     * Mirror of addCreationEntries: the removed values go on the old side and "" or null on the
     * new side, with the same fields skipped when they are empty or null.
     */
    public static void addDeletionEntries(java.util.List changes, TestTask task) {
        if (!task.getTaskNumber().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Aufgabennummer"),
                    task.getTaskNumber(),
                    ""
            );
        }

        // Always adds a row for position, even when it is 0, converted to text the same way as on
        // creation.
        addRow(
                changes,
                AppState.getInstance().translate("position"),
                "" + task.getPosition(),
                ""
        );

        if (!task.getType().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("typ"),
                    task.getType(),
                    ""
            );
        }

        addRow(
                changes,
                AppState.getInstance().translate("schwierigkeitsgrad"),
                "" + task.getDifficulty(),
                ""
        );

        if (task.getWeighting() != null) {
            addRow(
                    changes,
                    AppState.getInstance().translate("gewichtung"),
                    task.getWeighting(),
                    null
            );
        }

        if (!task.getDescription().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("beschreibung"),
                    task.getDescription(),
                    ""
            );
        }

        if (!task.getAnswer().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("antwort"),
                    task.getAnswer(),
                    ""
            );
        }

        if (!task.getComment().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("kommentar"),
                    task.getComment(),
                    ""
            );
        }

        if (!task.getAnswerRating().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Antwort") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                    task.getAnswerRating(),
                    ""
            );
        }

        if (!task.getRatingGradeName().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Note") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                    task.getRatingGradeName(),
                    ""
            );
        }

        // A null rating score adds no row; otherwise the score goes on the old side and null on
        // the new side.
        if (task.getRatingScore() != null) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Gewichtung") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                    task.getRatingScore(),
                    null
            );
        }

        if (!task.getRatingComment().isEmpty()) {
            addRow(
                    changes,
                    AppState.getInstance().translate("Kommentar") + " (" + AppState.getInstance().translate("Bewertung") + ")",
                    task.getRatingComment(),
                    ""
            );
        }
    }

    @Override
    public DataRow cloneRow() {
        // Dates are cloned, and the two Money fields are copied with Money.copy, so changes made
        // to the copy do not reach this row. Strings and ints are shared or copied by value, and
        // any null date or Money stays null in the copy.
        TestTask record = new TestTask();
        record.setIndex(this.getIndex());
        if (this.getCreatedAt() != null) {
            record.setCreatedAt((java.util.Date) this.getCreatedAt().clone());
        }
        if (this.getUpdatedAt() != null) {
            record.setUpdatedAt((java.util.Date) this.getUpdatedAt().clone());
        }
        record.setTestId(this.getTestId());
        record.setTaskNumber(this.getTaskNumber());
        record.setPosition(this.getPosition());
        record.setType(this.getType());
        record.setDifficulty(this.getDifficulty());
        if (this.getWeighting() != null) {
            // A copy is needed because the compare helpers use isEqualTo on the two versions; a
            // shared Money object would make an edit show up on both sides.
            record.setWeighting(this.getWeighting().copy());
        }
        record.setDescription(this.getDescription());
        record.setAnswerType(this.getAnswerType());
        record.setAnswer(this.getAnswer());
        record.setComment(this.getComment());
        record.setAnswerRating(this.getAnswerRating());
        record.setRatingGrade(this.getRatingGrade());
        record.setRatingGradeName(this.getRatingGradeName());
        record.setRatingGradeColor(this.getRatingGradeColor());
        if (this.getRatingScore() != null) {
            record.setRatingScore(this.getRatingScore().copy());
        }
        record.setRatingComment(this.getRatingComment());
        return record;
    }

    @Override
    public Object clone() {
        return this.cloneRow();
    }

}
