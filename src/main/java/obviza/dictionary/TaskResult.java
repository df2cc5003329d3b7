/*
 * Holds one data row with audit fields, user fields, set fields, progress timestamps and rating
 * figures, exposed through plain getters and setters. Three static builders turn rows into change
 * entries by calling addRow with a label, an old value and a new value. diff picks listFields when
 * only an updated row exists, listValues when only an original row exists, and listDifferences
 * when both exist. All three walk the reported fields in one fixed order and take most labels from
 * AppState's translate, so entries for the same row always come out in the same sequence. cloneRow
 * builds a copy with its own Date instances, and clone delegates to it.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

/**
 * Extends DataRow, which supplies the index read by getResultId and copied by cloneRow. The string
 * fields start as "" rather than null, and the builders rely on that: they call isEmpty and equals
 * on the getter results without a null check, so a string setter given null makes diff throw a
 * NullPointerException. Date and Money fields start as null, and every builder checks them for
 * null before use.
 */
public class TaskResult
        extends DataRow {
    protected static String testTag = "test_test";
    /**
     * May stay null. created and updated feed toString and cloneRow but none of the three
     * change-list builders, so a change to either one yields no entry from diff.
     */
    private Date created;
    private Date updated;
    /**
     * Like every string field here, keep this non-null. listFields and listValues test it with
     * isEmpty, and listDifferences calls equals on the original row's value.
     */
    private String objectNumber = "";
    private String createdBy = "";
    private String updatedBy = "";
    private String description = "";
    private String note = "";
    /**
     * userId appears in toString and cloneRow but not in any change-list builder. Only the textual
     * user fields (number, salutation, names, group, display and login name) produce entries, so a
     * row whose only change is userId gives an empty list from listDifferences.
     */
    private int userId;
    private String userNumber = "";
    private String userSalutation = "";
    private String userName1 = "";
    private String userName2 = "";
    private String userName3 = "";
    private String userGroup = "";
    private String displayName = "";
    private String loginName = "";
    /**
     * validFrom and validUntil may be null. A null date means "not set": the builders skip it in
     * the single-row cases and report it as a null side in the two-row case.
     */
    private Date validFrom;
    private Date validUntil;
    /**
     * setId is copied by cloneRow and printed by toString, but like userId it is never compared by
     * listDifferences.
     */
    private int setId;
    private String setNumber = "";
    private String setName = "";
    private String setCategory = "";
    private String setSubcategory = "";
    private String setDescription = "";
    /**
     * Only progressStatusText reaches the change lists. The numeric status and the colour string
     * are carried along, printed and cloned, but a change in either alone produces no entry.
     */
    private int progressStatus;
    private String progressStatusText = "";
    private String progressStatusColor = "";
    private Date progressReleased;
    private Date progressStarted;
    private Date progressFinished;
    /**
     * Kept as text, so listDifferences compares it with String.equals. For example, "5" and "05"
     * count as different even if they mean the same number.
     */
    private String progressDuration = "";
    private Date rated;
    /**
     * The four Money fields are nullable. listDifferences compares them with Money.isEqualTo
     * rather than equals, and cloneRow gives the clone the result of copy() instead of assigning
     * the same reference.
     */
    private Money ratingLimit;
    /**
     * The two counts are primitives that default to 0. They have no "not set" state, so listFields
     * and listValues always emit an entry for them, even when the value is 0.
     */
    private int ratingCount1;
    private int ratingCount2;
    private Money ratingWeight1;
    private Money ratingWeight2;
    private Money ratingPercent;
    private String ratingComment = "";
    /**
     * Carried only through the accessors, toString and cloneRow. It has no entry in any of the
     * change-list builders.
     */
    private boolean showTasks;

    /**
     * Builds a new Timestamp from the stored millisecond value on every call, so changing the
     * returned object never touches the field. A Timestamp stored through setCreatedTimestamp
     * keeps only millisecond precision here: any sub-millisecond nanos are lost, because only
     * getTime() is carried over. Returns null while created is unset.
     */
    public Timestamp getCreatedTimestamp() {
        if (created == null) {
            return null;
        }
        return new Timestamp(created.getTime());
    }

    public Date getCreated() {
        return created;
    }

    /**
     * Stores the caller's Date object itself, with no copy. Mutating that Date later, for example
     * with setTime, changes this row too and changes what diff reports.
     */
    public void setCreated(Date newCreated) {
        created = newCreated;
    }

    /**
     * Works the same way as getCreatedTimestamp: a fresh Timestamp per call, null when updated is
     * unset, and millisecond precision only.
     */
    public Timestamp getUpdatedTimestamp() {
        if (updated == null) {
            return null;
        }
        return new Timestamp(updated.getTime());
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date newUpdated) {
        updated = newUpdated;
    }

    public String getObjectNumber() {
        return objectNumber;
    }

    public void setObjectNumber(String newObjectNumber) {
        objectNumber = newObjectNumber;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String newCreatedBy) {
        createdBy = newCreatedBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String newUpdatedBy) {
        updatedBy = newUpdatedBy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String newDescription) {
        description = newDescription;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String newNote) {
        note = newNote;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int newUserId) {
        userId = newUserId;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String newUserNumber) {
        userNumber = newUserNumber;
    }

    public String getUserSalutation() {
        return userSalutation;
    }

    public void setUserSalutation(String newUserSalutation) {
        userSalutation = newUserSalutation;
    }

    public String getUserName1() {
        return userName1;
    }

    public void setUserName1(String newUserName1) {
        userName1 = newUserName1;
    }

    public String getUserName2() {
        return userName2;
    }

    public void setUserName2(String newUserName2) {
        userName2 = newUserName2;
    }

    public String getUserName3() {
        return userName3;
    }

    public void setUserName3(String newUserName3) {
        userName3 = newUserName3;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String newUserGroup) {
        userGroup = newUserGroup;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String newDisplayName) {
        displayName = newDisplayName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String newLoginName) {
        loginName = newLoginName;
    }

    /**
     * Returns the stored Date itself, not a copy. A caller who mutates it also changes this row,
     * including the value the builders compare.
     */
    public Date getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Date newValidFrom) {
        validFrom = newValidFrom;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(Date newValidUntil) {
        validUntil = newValidUntil;
    }

    public int getSetId() {
        return setId;
    }

    public void setSetId(int newSetId) {
        setId = newSetId;
    }

    public String getSetNumber() {
        return setNumber;
    }

    public void setSetNumber(String newSetNumber) {
        setNumber = newSetNumber;
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String newSetName) {
        setName = newSetName;
    }

    public String getSetCategory() {
        return setCategory;
    }

    public void setSetCategory(String newSetCategory) {
        setCategory = newSetCategory;
    }

    public String getSetSubcategory() {
        return setSubcategory;
    }

    public void setSetSubcategory(String newSetSubcategory) {
        setSubcategory = newSetSubcategory;
    }

    public String getSetDescription() {
        return setDescription;
    }

    public void setSetDescription(String newSetDescription) {
        setDescription = newSetDescription;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int newProgressStatus) {
        progressStatus = newProgressStatus;
    }

    public String getProgressStatusText() {
        return progressStatusText;
    }

    public void setProgressStatusText(String newProgressStatusText) {
        progressStatusText = newProgressStatusText;
    }

    public String getProgressStatusColor() {
        return progressStatusColor;
    }

    public void setProgressStatusColor(String newProgressStatusColor) {
        progressStatusColor = newProgressStatusColor;
    }

    public Date getProgressReleased() {
        return progressReleased;
    }

    public void setProgressReleased(Date newProgressReleased) {
        progressReleased = newProgressReleased;
    }

    public Date getProgressStarted() {
        return progressStarted;
    }

    public void setProgressStarted(Date newProgressStarted) {
        progressStarted = newProgressStarted;
    }

    public Date getProgressFinished() {
        return progressFinished;
    }

    public void setProgressFinished(Date newProgressFinished) {
        progressFinished = newProgressFinished;
    }

    public String getProgressDuration() {
        return progressDuration;
    }

    public void setProgressDuration(String newProgressDuration) {
        progressDuration = newProgressDuration;
    }

    public Date getRated() {
        return rated;
    }

    public void setRated(Date newRated) {
        rated = newRated;
    }

    /**
     * Returns the stored Money reference, which may be null. Callers must check for null before
     * using it.
     */
    public Money getRatingLimit() {
        return ratingLimit;
    }

    public void setRatingLimit(Money newRatingLimit) {
        ratingLimit = newRatingLimit;
    }

    public int getRatingCount1() {
        return ratingCount1;
    }

    public void setRatingCount1(int newRatingCount1) {
        ratingCount1 = newRatingCount1;
    }

    public int getRatingCount2() {
        return ratingCount2;
    }

    public void setRatingCount2(int newRatingCount2) {
        ratingCount2 = newRatingCount2;
    }

    public Money getRatingWeight1() {
        return ratingWeight1;
    }

    public void setRatingWeight1(Money newRatingWeight1) {
        ratingWeight1 = newRatingWeight1;
    }

    public Money getRatingWeight2() {
        return ratingWeight2;
    }

    public void setRatingWeight2(Money newRatingWeight2) {
        ratingWeight2 = newRatingWeight2;
    }

    public Money getRatingPercent() {
        return ratingPercent;
    }

    public void setRatingPercent(Money newRatingPercent) {
        ratingPercent = newRatingPercent;
    }

    public String getRatingComment() {
        return ratingComment;
    }

    public void setRatingComment(String newRatingComment) {
        ratingComment = newRatingComment;
    }

    public boolean isShowTasks() {
        return showTasks;
    }

    public void setShowTasks(boolean newShowTasks) {
        showTasks = newShowTasks;
    }

    @Override
    public String toString() {
        // The keys in this text are fixed strings that do not match the Java field names, so
        // searching the output by field name will not find them. Null dates and Money values print
        // as "null", and Money values print through their own toString.
        return "[createdt=" + created + ", updatedt=" + updated + ", objnummer=" + objectNumber + ", create_ben=" + createdBy + ", update_ben=" + updatedBy
                + ", bez=" + description + ", notiz=" + note + ", ben_id=" + userId + ", ben_nr=" + userNumber + ", ben_anrede=" + userSalutation
                + ", ben_name1=" + userName1 + ", ben_name2=" + userName2 + ", ben_name3=" + userName3 + ", ben_gruppe=" + userGroup
                + ", ben_anzeigename=" + displayName + ", ben_loginname=" + loginName + ", gilt_ab=" + validFrom + ", gilt_bis=" + validUntil + ", set_id="
                + setId + ", set_nr=" + setNumber + ", set_bez=" + setName + ", set_kat=" + setCategory + ", set_subkat=" + setSubcategory + ", set_bes=" + setDescription
                + ", verlauf_status=" + progressStatus + ", verlauf_status_bez=" + progressStatusText + ", verlauf_status_farbe=" + progressStatusColor
                + ", verlauf_freigegeben_ts=" + progressReleased + ", verlauf_angefangen_ts=" + progressStarted + ", verlauf_abgeschlossen_ts=" + progressFinished
                + ", verlauf_dauer=" + progressDuration + ", verlauf_bewertet_ts=" + rated + ", bewertung_grenze=" + ratingLimit
                + ", bewertung_anz1=" + ratingCount1 + ", bewertung_anz2=" + ratingCount2 + ", bewertung_gewichtung1=" + ratingWeight1
                + ", bewertung_gewichtung2=" + ratingWeight2 + ", bewertung_proz=" + ratingPercent + ", bewertung_kommentar=" + ratingComment
                + ", bewertung_aufgaben_zeigen=" + showTasks + "]";
    }

    /**
     * Dispatches on which rows are null. Only the updated row gives "added" entries through
     * listFields, both rows give "changed" entries through listDifferences, and only the original
     * gives "removed" entries through listValues. When both are null no branch runs and the result
     * is an empty list, never null.
     */
    public static List diff(TaskResult originalRow, TaskResult updatedRow) {
        // A raw ArrayList: addRow decides what each element is, and this method only collects the
        // elements and returns them in the order the builder emitted them.
        ArrayList differences = new ArrayList();
        // With originalRow null, every non-empty field of updatedRow is listed. For example, an
        // updated row with only a description and both counts at 0 gives three entries: the
        // description, "Anzahl 1" with "0", and "Anzahl 2" with "0".
        if ((originalRow == null) && (updatedRow != null)) {
            listFields(differences, updatedRow);
        } else if ((originalRow != null) && (updatedRow != null)) {
            listDifferences(differences, originalRow, updatedRow);
        } else if ((originalRow != null) && (updatedRow == null)) {
            // The reverse of the first case: the original's values go in the old-value position of
            // addRow and the new-value position stays "" or null.
            listValues(differences, originalRow);
        }
        return differences;
    }

    /**
     * Emits one addRow call per non-empty field of item, with the value in the third (new)
     * position. String fields pass "" as the old value, while Date and Money fields pass null.
     * That mirrors the argument pattern listValues uses in the other direction. item must not be
     * null, because its getters are called directly.
     */
    public static void listFields(List outputList, TaskResult item) {
        if (!item.getObjectNumber().isEmpty()) {
            // This label goes to addRow untranslated, unlike the set-number label further down,
            // which passes the same word through translate.
            addRow(outputList, "Nummer", "", item.getObjectNumber());
        }
        if (!item.getCreatedBy().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Ersteller"), "", item.getCreatedBy());
        }
        if (!item.getUpdatedBy().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Letzter Bearbeiter"), "", item.getUpdatedBy());
        }
        if (!item.getDescription().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("bezeichnung"), "", item.getDescription());
        }
        if (!item.getNote().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Interne Notiz"), "", item.getNote());
        }
        if (!item.getUserNumber().isEmpty()) {
            // Combined labels join two translated parts as "first (second)". This keeps the user
            // number, set number, set name, set description and rating comment apart from fields
            // that share a base label.
            addRow(outputList, AppState.getInstance().translate("nummer") + " (" + AppState.getInstance().translate("Prüfling") + ")", "", item.getUserNumber());
        }
        if (!item.getUserSalutation().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("anrede"), "", item.getUserSalutation());
        }
        if (!item.getUserName1().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("name1"), "", item.getUserName1());
        }
        if (!item.getUserName2().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("name2"), "", item.getUserName2());
        }
        if (!item.getUserName3().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("name3"), "", item.getUserName3());
        }
        if (!item.getUserGroup().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("benutzergruppe"), "", item.getUserGroup());
        }
        if (!item.getDisplayName().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Anzeigename"), "", item.getDisplayName());
        }
        if (!item.getLoginName().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("loginname"), "", item.getLoginName());
        }
        // Null-checked rather than isEmpty-checked, because dates have no empty string. The old
        // value is null here, not "", which keeps the same old-value type that listDifferences
        // uses for dates.
        if (item.getValidFrom() != null) {
            addRow(outputList, AppState.getInstance().translate("Ab"), null, item.getValidFrom());
        }
        if (item.getValidUntil() != null) {
            addRow(outputList, AppState.getInstance().translate("Bis"), null, item.getValidUntil());
        }
        if (!item.getSetNumber().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Nummer") + " (" + AppState.getInstance().translate("aufgabenset") + ")", "", item.getSetNumber());
        }
        if (!item.getSetName().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("bezeichnung") + " (" + AppState.getInstance().translate("aufgabenset") + ")", "", item
                    .getSetName());
        }
        if (!item.getSetCategory().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("kategorie"), "", item.getSetCategory());
        }
        if (!item.getSetSubcategory().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("subkategorie"), "", item.getSetSubcategory());
        }
        if (!item.getSetDescription().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("beschreibung") + " (" + AppState.getInstance().translate("aufgabenset") + ")", "",
                   item.getSetDescription());
        }
        if (!item.getProgressStatusText().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Status"), "", item.getProgressStatusText());
        }
        if (item.getProgressReleased() != null) {
            addRow(outputList, AppState.getInstance().translate("Freigegeben"), null, item.getProgressReleased());
        }
        if (item.getProgressStarted() != null) {
            addRow(outputList, AppState.getInstance().translate("Angefangen"), null, item.getProgressStarted());
        }
        if (item.getProgressFinished() != null) {
            addRow(outputList, AppState.getInstance().translate("Abgeschlossen"), null, item.getProgressFinished());
        }
        if (!item.getProgressDuration().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Dauer in Minuten"), "", item.getProgressDuration());
        }
        if (item.getRated() != null) {
            addRow(outputList, AppState.getInstance().translate("Bewertet"), null, item.getRated());
        }
        // Money fields follow the date pattern: they are skipped when null and passed with null as
        // the old value.
        if (item.getRatingLimit() != null) {
            addRow(outputList, AppState.getInstance().translate("Bestanden ab"), null, item.getRatingLimit());
        }
        // Emitted unconditionally. The int is turned into a String with "" + count, so 0 becomes
        // "0", and the old value is "" like the other string entries.
        addRow(outputList, AppState.getInstance().translate("Anzahl 1"), "", "" + item.getRatingCount1());
        addRow(outputList, AppState.getInstance().translate("Anzahl 2"), "", "" + item.getRatingCount2());
        if (item.getRatingWeight1() != null) {
            addRow(outputList, AppState.getInstance().translate("Gewichtung 1"), null, item.getRatingWeight1());
        }
        if (item.getRatingWeight2() != null) {
            addRow(outputList, AppState.getInstance().translate("Gewichtung 2"), null, item.getRatingWeight2());
        }
        if (item.getRatingPercent() != null) {
            addRow(outputList, AppState.getInstance().translate("Ergebnis"), null, item.getRatingPercent());
        }
        if (!item.getRatingComment().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Kommentar") + " (" + AppState.getInstance().translate("Bewertung") + ")", "", item
                    .getRatingComment());
        }
    }

    /**
     * Compares the two rows field by field and emits one entry per differing field as label,
     * original value, updated value. Both rows must be non-null, and all their string fields must
     * be non-null too, since equals is called on the original's value. Fields are visited in the
     * same order as in listFields, so an entry's position among the others matches across the
     * builders.
     */
    public static void listDifferences(List outputList, TaskResult originalRow, TaskResult updatedRow) {
        // String comparison is exact and case-sensitive. Changing "" to "A" gives an entry with ""
        // as the old value and "A" as the new one.
        if (!originalRow.getObjectNumber().equals(updatedRow.getObjectNumber())) {
            addRow(outputList, "Nummer", originalRow.getObjectNumber(), updatedRow.getObjectNumber());
        }
        if (!originalRow.getCreatedBy().equals(updatedRow.getCreatedBy())) {
            addRow(outputList, AppState.getInstance().translate("Ersteller"), originalRow.getCreatedBy(), updatedRow.getCreatedBy());
        }
        if (!originalRow.getUpdatedBy().equals(updatedRow.getUpdatedBy())) {
            addRow(outputList, AppState.getInstance().translate("Letzter Bearbeiter"), originalRow.getUpdatedBy(), updatedRow.getUpdatedBy());
        }
        if (!originalRow.getDescription().equals(updatedRow.getDescription())) {
            addRow(outputList, AppState.getInstance().translate("bezeichnung"), originalRow.getDescription(), updatedRow.getDescription());
        }
        if (!originalRow.getNote().equals(updatedRow.getNote())) {
            addRow(outputList, AppState.getInstance().translate("Interne Notiz"), originalRow.getNote(), updatedRow.getNote());
        }
        if (!originalRow.getUserNumber().equals(updatedRow.getUserNumber())) {
            addRow(outputList, AppState.getInstance().translate("nummer") + " (" + AppState.getInstance().translate("Prüfling") + ")", originalRow
                    .getUserNumber(), updatedRow.getUserNumber());
        }
        if (!originalRow.getUserSalutation().equals(updatedRow.getUserSalutation())) {
            addRow(outputList, AppState.getInstance().translate("anrede"), originalRow.getUserSalutation(), updatedRow.getUserSalutation());
        }
        if (!originalRow.getUserName1().equals(updatedRow.getUserName1())) {
            addRow(outputList, AppState.getInstance().translate("name1"), originalRow.getUserName1(), updatedRow.getUserName1());
        }
        if (!originalRow.getUserName2().equals(updatedRow.getUserName2())) {
            addRow(outputList, AppState.getInstance().translate("name2"), originalRow.getUserName2(), updatedRow.getUserName2());
        }
        if (!originalRow.getUserName3().equals(updatedRow.getUserName3())) {
            addRow(outputList, AppState.getInstance().translate("name3"), originalRow.getUserName3(), updatedRow.getUserName3());
        }
        if (!originalRow.getUserGroup().equals(updatedRow.getUserGroup())) {
            addRow(outputList, AppState.getInstance().translate("benutzergruppe"), originalRow.getUserGroup(), updatedRow.getUserGroup());
        }
        if (!originalRow.getDisplayName().equals(updatedRow.getDisplayName())) {
            addRow(outputList, AppState.getInstance().translate("Anzeigename"), originalRow.getDisplayName(), updatedRow.getDisplayName());
        }
        if (!originalRow.getLoginName().equals(updatedRow.getLoginName())) {
            addRow(outputList, AppState.getInstance().translate("loginname"), originalRow.getLoginName(), updatedRow.getLoginName());
        }
        // A three-way null check for a nullable field. If both values are null, the outer test
        // skips the field. If only the original is null, the entry is (null, new). If only the
        // updated value is null, the entry is (old, null). If both are set, an entry appears only
        // when Date.equals reports a difference. Every later date and Money block uses the same
        // pattern.
        if ((originalRow.getValidFrom() != null) || (updatedRow.getValidFrom() != null)) {
            if (originalRow.getValidFrom() == null) {
                addRow(outputList, AppState.getInstance().translate("Ab"), null, updatedRow.getValidFrom());
            } else if (updatedRow.getValidFrom() == null) {
                addRow(outputList, AppState.getInstance().translate("Ab"), originalRow.getValidFrom(), null);
            } else if ((originalRow.getValidFrom() != null) && (updatedRow.getValidFrom() != null) && !originalRow.getValidFrom()
                    .equals(updatedRow.getValidFrom())) {
                addRow(outputList, AppState.getInstance().translate("Ab"), originalRow.getValidFrom(), updatedRow.getValidFrom());
            }
        }
        if ((originalRow.getValidUntil() != null) || (updatedRow.getValidUntil() != null)) {
            if (originalRow.getValidUntil() == null) {
                addRow(outputList, AppState.getInstance().translate("Bis"), null, updatedRow.getValidUntil());
            } else if (updatedRow.getValidUntil() == null) {
                addRow(outputList, AppState.getInstance().translate("Bis"), originalRow.getValidUntil(), null);
            } else if ((originalRow.getValidUntil() != null) && (updatedRow.getValidUntil() != null) && !originalRow.getValidUntil()
                    .equals(updatedRow.getValidUntil())) {
                addRow(outputList, AppState.getInstance().translate("Bis"), originalRow.getValidUntil(), updatedRow.getValidUntil());
            }
        }
        if (!originalRow.getSetNumber().equals(updatedRow.getSetNumber())) {
            addRow(outputList, AppState.getInstance().translate("Nummer") + " (" + AppState.getInstance().translate("aufgabenset") + ")", originalRow
                    .getSetNumber(), updatedRow.getSetNumber());
        }
        if (!originalRow.getSetName().equals(updatedRow.getSetName())) {
            addRow(outputList, AppState.getInstance().translate("bezeichnung") + " (" + AppState.getInstance().translate("aufgabenset") + ")", originalRow
                    .getSetName(), updatedRow.getSetName());
        }
        if (!originalRow.getSetCategory().equals(updatedRow.getSetCategory())) {
            addRow(outputList, AppState.getInstance().translate("kategorie"), originalRow.getSetCategory(), updatedRow.getSetCategory());
        }
        if (!originalRow.getSetSubcategory().equals(updatedRow.getSetSubcategory())) {
            addRow(outputList, AppState.getInstance().translate("subkategorie"), originalRow.getSetSubcategory(), updatedRow.getSetSubcategory());
        }
        if (!originalRow.getSetDescription().equals(updatedRow.getSetDescription())) {
            addRow(outputList,
                   AppState.getInstance().translate("beschreibung") + " (" + AppState.getInstance().translate("aufgabenset") + ")", originalRow
                    .getSetDescription(), updatedRow.getSetDescription());
        }
        // Only the status text is compared. A change in the numeric progressStatus or the colour
        // with the same text produces no entry.
        if (!originalRow.getProgressStatusText().equals(updatedRow.getProgressStatusText())) {
            addRow(outputList, AppState.getInstance().translate("Status"), originalRow.getProgressStatusText(), updatedRow.getProgressStatusText());
        }
        if ((originalRow.getProgressReleased() != null) || (updatedRow.getProgressReleased() != null)) {
            if (originalRow.getProgressReleased() == null) {
                addRow(outputList, AppState.getInstance().translate("Freigegeben"), null, updatedRow.getProgressReleased());
            } else if (updatedRow.getProgressReleased() == null) {
                addRow(outputList, AppState.getInstance().translate("Freigegeben"), originalRow.getProgressReleased(), null);
            } else if ((originalRow.getProgressReleased() != null) && (updatedRow.getProgressReleased() != null) && !originalRow
                    .getProgressReleased().equals(updatedRow.getProgressReleased())) {
                addRow(outputList, AppState.getInstance().translate("Freigegeben"), originalRow.getProgressReleased(), updatedRow.getProgressReleased());
            }
        }
        if ((originalRow.getProgressStarted() != null) || (updatedRow.getProgressStarted() != null)) {
            if (originalRow.getProgressStarted() == null) {
                addRow(outputList, AppState.getInstance().translate("Angefangen"), null, updatedRow.getProgressStarted());
            } else if (updatedRow.getProgressStarted() == null) {
                addRow(outputList, AppState.getInstance().translate("Angefangen"), originalRow.getProgressStarted(), null);
            } else if ((originalRow.getProgressStarted() != null) && (updatedRow.getProgressStarted() != null) && !originalRow
                    .getProgressStarted().equals(updatedRow.getProgressStarted())) {
                addRow(outputList, AppState.getInstance().translate("Angefangen"), originalRow.getProgressStarted(), updatedRow.getProgressStarted());
            }
        }
        if ((originalRow.getProgressFinished() != null) || (updatedRow.getProgressFinished() != null)) {
            if (originalRow.getProgressFinished() == null) {
                addRow(outputList, AppState.getInstance().translate("Abgeschlossen"), null, updatedRow.getProgressFinished());
            } else if (updatedRow.getProgressFinished() == null) {
                addRow(outputList, AppState.getInstance().translate("Abgeschlossen"), originalRow.getProgressFinished(), null);
            } else if ((originalRow.getProgressFinished() != null) && (updatedRow.getProgressFinished() != null) && !originalRow
                    .getProgressFinished().equals(updatedRow.getProgressFinished())) {
                addRow(outputList, AppState.getInstance().translate("Abgeschlossen"), originalRow.getProgressFinished(),
                       updatedRow.getProgressFinished());
            }
        }
        // Duration is compared as text with equals, so any formatting difference in the string is
        // reported as a change.
        if (!originalRow.getProgressDuration().equals(updatedRow.getProgressDuration())) {
            addRow(outputList, AppState.getInstance().translate("Dauer in Minuten"), originalRow.getProgressDuration(),
                   updatedRow.getProgressDuration());
        }
        if ((originalRow.getRated() != null) || (updatedRow.getRated() != null)) {
            if (originalRow.getRated() == null) {
                addRow(outputList, AppState.getInstance().translate("Bewertet"), null, updatedRow.getRated());
            } else if (updatedRow.getRated() == null) {
                addRow(outputList, AppState.getInstance().translate("Bewertet"), originalRow.getRated(), null);
            } else if ((originalRow.getRated() != null) && (updatedRow.getRated() != null) && !originalRow.getRated().equals(updatedRow.getRated())) {
                addRow(outputList, AppState.getInstance().translate("Bewertet"), originalRow.getRated(), updatedRow.getRated());
            }
        }
        // Same null handling as the dates, but equality between two non-null Money values is
        // decided by isEqualTo instead of equals.
        if ((originalRow.getRatingLimit() != null) || (updatedRow.getRatingLimit() != null))
        {
            if (originalRow.getRatingLimit() == null) {
                addRow(outputList, AppState.getInstance().translate("Bestanden ab"), null, updatedRow.getRatingLimit());
            } else if (updatedRow.getRatingLimit() == null) {
                addRow(outputList, AppState.getInstance().translate("Bestanden ab"), originalRow.getRatingLimit(), null);
            } else if ((originalRow.getRatingLimit() != null) && (updatedRow.getRatingLimit() != null) && !originalRow
                    .getRatingLimit().isEqualTo(updatedRow.getRatingLimit())) {
                addRow(outputList, AppState.getInstance().translate("Bestanden ab"), originalRow.getRatingLimit(), updatedRow.getRatingLimit());
            }
        }
        // Compared as primitives and passed to addRow as int values, which autobox to Integer.
        // listFields and listValues pass the counts as strings instead, so the value types of
        // these entries depend on which builder made them.
        if (originalRow.getRatingCount1() != updatedRow.getRatingCount1()) {
            addRow(outputList, AppState.getInstance().translate("Anzahl 1"), originalRow.getRatingCount1(), updatedRow.getRatingCount1());
        }
        if (originalRow.getRatingCount2() != updatedRow.getRatingCount2()) {
            addRow(outputList, AppState.getInstance().translate("Anzahl 2"), originalRow.getRatingCount2(), updatedRow.getRatingCount2());
        }
        // Same pattern as the rating limit: entries appear on null/non-null transitions or when
        // isEqualTo returns false.
        if ((originalRow.getRatingWeight1() != null) || (updatedRow.getRatingWeight1() != null)) {
            if (originalRow.getRatingWeight1() == null) {
                addRow(outputList, AppState.getInstance().translate("Gewichtung 1"), null, updatedRow.getRatingWeight1());
            } else if (updatedRow.getRatingWeight1() == null) {
                addRow(outputList, AppState.getInstance().translate("Gewichtung 1"), originalRow.getRatingWeight1(), null);
            } else if ((originalRow.getRatingWeight1() != null) && (updatedRow.getRatingWeight1() != null) && !originalRow
                    .getRatingWeight1().isEqualTo(updatedRow.getRatingWeight1())) {
                addRow(outputList, AppState.getInstance().translate("Gewichtung 1"), originalRow.getRatingWeight1(), updatedRow.getRatingWeight1());
            }
        }
        if ((originalRow.getRatingWeight2() != null) || (updatedRow.getRatingWeight2() != null)) {
            if (originalRow.getRatingWeight2() == null) {
                addRow(outputList, AppState.getInstance().translate("Gewichtung 2"), null, updatedRow.getRatingWeight2());
            } else if (updatedRow.getRatingWeight2() == null) {
                addRow(outputList, AppState.getInstance().translate("Gewichtung 2"), originalRow.getRatingWeight2(), null);
            } else if ((originalRow.getRatingWeight2() != null) && (updatedRow.getRatingWeight2() != null) && !originalRow
                    .getRatingWeight2().isEqualTo(updatedRow.getRatingWeight2())) {
                addRow(outputList, AppState.getInstance().translate("Gewichtung 2"), originalRow.getRatingWeight2(), updatedRow.getRatingWeight2());
            }
        }
        if ((originalRow.getRatingPercent() != null) || (updatedRow.getRatingPercent() != null)) {
            if (originalRow.getRatingPercent() == null) {
                addRow(outputList, AppState.getInstance().translate("Ergebnis"), null, updatedRow.getRatingPercent());
            } else if (updatedRow.getRatingPercent() == null) {
                addRow(outputList, AppState.getInstance().translate("Ergebnis"), originalRow.getRatingPercent(), null);
            } else if ((originalRow.getRatingPercent() != null) && (updatedRow.getRatingPercent() != null) && !originalRow
                    .getRatingPercent().isEqualTo(updatedRow.getRatingPercent())) {
                addRow(outputList, AppState.getInstance().translate("Ergebnis"), originalRow.getRatingPercent(), updatedRow.getRatingPercent());
            }
        }
        // Last entry in the fixed order. Like the other strings, it is compared exactly with
        // equals.
        if (!originalRow.getRatingComment().equals(updatedRow.getRatingComment())) {
            addRow(outputList, AppState.getInstance().translate("Kommentar") + " (" + AppState.getInstance().translate("Bewertung") + ")", originalRow
                    .getRatingComment(), updatedRow.getRatingComment());
        }
    }

    /**
     * The mirror of listFields: each non-empty field of item goes into the old-value position, and
     * the new value is "" for strings or null for dates and Money. item and its string fields must
     * be non-null.
     */
    public static void listValues(List outputList, TaskResult item) {
        if (!item.getObjectNumber().isEmpty()) {
            addRow(outputList, "Nummer", item.getObjectNumber(), "");
        }
        if (!item.getCreatedBy().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Ersteller"), item.getCreatedBy(), "");
        }
        if (!item.getUpdatedBy().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Letzter Bearbeiter"), item.getUpdatedBy(), "");
        }
        if (!item.getDescription().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("bezeichnung"), item.getDescription(), "");
        }
        if (!item.getNote().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Interne Notiz"), item.getNote(), "");
        }
        if (!item.getUserNumber().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("nummer") + " (" + AppState.getInstance().translate("Prüfling") + ")", item
                    .getUserNumber(), "");
        }
        if (!item.getUserSalutation().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("anrede"), item.getUserSalutation(), "");
        }
        if (!item.getUserName1().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("name1"), item.getUserName1(), "");
        }
        if (!item.getUserName2().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("name2"), item.getUserName2(), "");
        }
        if (!item.getUserName3().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("name3"), item.getUserName3(), "");
        }
        if (!item.getUserGroup().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("benutzergruppe"), item.getUserGroup(), "");
        }
        if (!item.getDisplayName().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Anzeigename"), item.getDisplayName(), "");
        }
        if (!item.getLoginName().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("loginname"), item.getLoginName(), "");
        }
        if (item.getValidFrom() != null) {
            // Dates take null, not "", as the missing new value, matching the (old, null) entries
            // listDifferences makes when a date is cleared.
            addRow(outputList, AppState.getInstance().translate("Ab"), item.getValidFrom(), null);
        }
        if (item.getValidUntil() != null) {
            addRow(outputList, AppState.getInstance().translate("Bis"), item.getValidUntil(), null);
        }
        if (!item.getSetNumber().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Nummer") + " (" + AppState.getInstance().translate("aufgabenset") + ")", item
                    .getSetNumber(), "");
        }
        if (!item.getSetName().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("bezeichnung") + " (" + AppState.getInstance().translate("aufgabenset") + ")", item.getSetName(), "");
        }
        if (!item.getSetCategory().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("kategorie"), item.getSetCategory(), "");
        }
        if (!item.getSetSubcategory().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("subkategorie"), item.getSetSubcategory(), "");
        }
        if (!item.getSetDescription().isEmpty()) {
            addRow(outputList,
                   AppState.getInstance().translate("beschreibung") + " (" + AppState.getInstance().translate("aufgabenset") + ")", item
                    .getSetDescription(), "");
        }
        if (!item.getProgressStatusText().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Status"), item.getProgressStatusText(), "");
        }
        if (item.getProgressReleased() != null) {
            addRow(outputList, AppState.getInstance().translate("Freigegeben"), item.getProgressReleased(), null);
        }
        if (item.getProgressStarted() != null) {
            addRow(outputList, AppState.getInstance().translate("Angefangen"), item.getProgressStarted(), null);
        }
        if (item.getProgressFinished() != null) {
            addRow(outputList, AppState.getInstance().translate("Abgeschlossen"), item.getProgressFinished(), null);
        }
        if (!item.getProgressDuration().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Dauer in Minuten"), item.getProgressDuration(), "");
        }
        if (item.getRated() != null) {
            addRow(outputList, AppState.getInstance().translate("Bewertet"), item.getRated(), null);
        }
        if (item.getRatingLimit() != null) {
            addRow(outputList, AppState.getInstance().translate("Bestanden ab"), item.getRatingLimit(), null);
        }
        // Always emitted, as in listFields, but here the count string fills the old-value position
        // and "" the new one. A row with both counts at 0 still yields these two entries.
        addRow(outputList, AppState.getInstance().translate("Anzahl 1"), "" + item.getRatingCount1(), "");
        addRow(outputList, AppState.getInstance().translate("Anzahl 2"), "" + item.getRatingCount2(), "");
        if (item.getRatingWeight1() != null) {
            addRow(outputList, AppState.getInstance().translate("Gewichtung 1"), item.getRatingWeight1(), null);
        }
        if (item.getRatingWeight2() != null) {
            addRow(outputList, AppState.getInstance().translate("Gewichtung 2"), item.getRatingWeight2(), null);
        }
        if (item.getRatingPercent() != null) {
            addRow(outputList, AppState.getInstance().translate("Ergebnis"), item.getRatingPercent(), null);
        }
        if (!item.getRatingComment().isEmpty()) {
            addRow(outputList, AppState.getInstance().translate("Kommentar") + " (" + AppState.getInstance().translate("Bewertung") + ")", item
                    .getRatingComment(), "");
        }
    }

    /**
     * Builds a new TaskResult field by field through the setters. Each Date field gets its own
     * clone, so later setTime calls on one row do not affect the other. Strings are shared, which
     * Java's immutable String allows. Null dates and Money values are skipped and stay null on the
     * clone, because the new row starts with those fields null.
     */
    @Override
    public DataRow cloneRow() {
        TaskResult itemClone = new TaskResult();
        // The clone keeps the same index as this row, so getResultId returns the same id on both,
        // and the clone counts as saved exactly when this row does.
        itemClone.setIndex(getIndex());
        if (getCreated() != null) {
            // Date.clone keeps the runtime class, so a Timestamp stored through
            // setCreatedTimestamp is still a Timestamp on the clone, nanos included.
            itemClone.setCreated((Date) getCreated().clone());
        }
        if (getUpdated() != null) {
            itemClone.setUpdated((Date) getUpdated().clone());
        }
        // Strings can be shared because Java strings are immutable. A setter call on one row
        // replaces that row's field without affecting the other.
        itemClone.setObjectNumber(getObjectNumber());
        itemClone.setCreatedBy(getCreatedBy());
        itemClone.setUpdatedBy(getUpdatedBy());
        itemClone.setDescription(getDescription());
        itemClone.setNote(getNote());
        itemClone.setUserId(getUserId());
        itemClone.setUserNumber(getUserNumber());
        itemClone.setUserSalutation(getUserSalutation());
        itemClone.setUserName1(getUserName1());
        itemClone.setUserName2(getUserName2());
        itemClone.setUserName3(getUserName3());
        itemClone.setUserGroup(getUserGroup());
        itemClone.setDisplayName(getDisplayName());
        itemClone.setLoginName(getLoginName());
        if (getValidFrom() != null) {
            itemClone.setValidFrom((Date) getValidFrom().clone());
        }
        if (getValidUntil() != null) {
            itemClone.setValidUntil((Date) getValidUntil().clone());
        }
        itemClone.setSetId(getSetId());
        itemClone.setSetNumber(getSetNumber());
        itemClone.setSetName(getSetName());
        itemClone.setSetCategory(getSetCategory());
        itemClone.setSetSubcategory(getSetSubcategory());
        itemClone.setSetDescription(getSetDescription());
        itemClone.setProgressStatus(getProgressStatus());
        itemClone.setProgressStatusText(getProgressStatusText());
        itemClone.setProgressStatusColor(getProgressStatusColor());
        if (getProgressReleased() != null) {
            itemClone.setProgressReleased((Date) getProgressReleased().clone());
        }
        if (getProgressStarted() != null) {
            itemClone.setProgressStarted((Date) getProgressStarted().clone());
        }
        if (getProgressFinished() != null) {
            itemClone.setProgressFinished((Date) getProgressFinished().clone());
        }
        itemClone.setProgressDuration(getProgressDuration());
        if (getRated() != null) {
            itemClone.setRated((Date) getRated().clone());
        }
        if (getRatingLimit() != null) {
            // Money values go through copy() instead of being assigned directly, so the clone does
            // not receive the original's reference.
            itemClone.setRatingLimit(getRatingLimit().copy());
        }
        itemClone.setRatingCount1(getRatingCount1());
        itemClone.setRatingCount2(getRatingCount2());
        if (getRatingWeight1() != null) {
            itemClone.setRatingWeight1(getRatingWeight1().copy());
        }
        if (getRatingWeight2() != null) {
            itemClone.setRatingWeight2(getRatingWeight2().copy());
        }
        if (getRatingPercent() != null) {
            itemClone.setRatingPercent(getRatingPercent().copy());
        }
        itemClone.setRatingComment(getRatingComment());
        // Every field declared here except testTag is carried over, so any new field added to this
        // class must also be added in this method or clones will silently lose it.
        itemClone.setShowTasks(isShowTasks());
        return itemClone;
    }

    /**
     * Delegates to cloneRow, so the result is a TaskResult built by setters rather than by
     * Object.clone. Callers still need a cast to TaskResult.
     */
    @Override
    public Object clone() {
        return cloneRow();
    }

    // The same accessors under the names the DAO uses.
    public void setCreatedTimestamp(Timestamp created) {
        // Timestamp is a subclass of Date, so the object is stored as is. getCreated then returns
        // that same Timestamp instance, while getCreatedTimestamp returns a new one.
        setCreated(created);
    }

    public void setUpdatedTimestamp(Timestamp updated) {
        // Same as setCreatedTimestamp, but for the updated field.
        setUpdated(updated);
    }

    // The same accessors under the names other screens use.
    public boolean getShowTasks() {
        // Both aliases read the same field, so setShowTasks is the single way to change what all
        // three getters return.
        return isShowTasks();
    }

    public boolean isTasksVisible() {
        return isShowTasks();
    }

    // The row id: 0 means not yet saved.
    public int getResultId() {
        // The id is the index inherited from DataRow, not a separate field. cloneRow copies that
        // index, so a clone reports the same id.
        return getIndex();
    }
}
