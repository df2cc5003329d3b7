package obviza.dictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * A task row holding both the ids and the display texts of its creator, editor, priority, status
 * and customer. Only the text fields take part in the difference lists below. The ids and the two
 * dates never do.
 */
public class Task extends DataRow {
    protected static String TYPE_NAME = "aufgabe";
    
    private Date createdAt;
    private Date updatedAt;
    /**
     * All string fields start as "" rather than null, and the compare methods rely on that: they
     * call isEmpty() and equals() on them without null checks. Passing null to a string setter can
     * make a later compare throw NullPointerException.
     */
    private String objectNumber = "";
    private int createdById;
    private String createdByName = "";
    private int editorId;
    private String editorName = "";
    private String subject = "";
    private String category = "";
    private String subcategory = "";
    private String description = "";
    private int priorityId;
    private String priorityName = "";
    private String priorityColor = "";
    private int statusId;
    private String statusName = "";
    private String statusColor = "";
    private int customerId;
    private String customerNumber = "";
    private String customerSalutation = "";
    private String customerName1 = "";
    private String customerName2 = "";
    private String customerName3 = "";
    private String customerCompanyName = "";
    private String customerMail1 = "";
    
    /**
     * Returns a new Timestamp built from the same millisecond value, or null while the date is
     * unset. Changing the returned Timestamp does not touch this row.
     */
    public java.sql.Timestamp getCreatedAtTimestamp() {
        return createdAt == null ? null : new java.sql.Timestamp(createdAt.getTime());
    }
    
    /**
     * Returns the stored Date itself, so changing the result changes this row. cloneRow copies it
     * so a clone does not share it.
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Stores the given reference without copying. Null is allowed, and the timestamp getter then
     * returns null.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
    
    public java.sql.Timestamp getUpdatedAtTimestamp() {
        return updatedAt == null ? null : new java.sql.Timestamp(updatedAt.getTime());
    }
    
    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getObjectNumber() {
        return objectNumber;
    }

    public void setObjectNumber(String objectNumber) {
        this.objectNumber = objectNumber;
    }
    
    public int getCreatedById() {
        return createdById;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public int getEditorId() {
        return editorId;
    }

    public void setEditorId(int editorId) {
        this.editorId = editorId;
    }

    public String getEditorName() {
        return editorName;
    }

    public void setEditorName(String editorName) {
        this.editorName = editorName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPriorityId() {
        return priorityId;
    }

    public void setPriorityId(int priorityId) {
        this.priorityId = priorityId;
    }

    public String getPriorityName() {
        return priorityName;
    }

    public void setPriorityName(String priorityName) {
        this.priorityName = priorityName;
    }

    public String getPriorityColor() {
        return priorityColor;
    }

    public void setPriorityColor(String priorityColor) {
        this.priorityColor = priorityColor;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
    
    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerSalutation() {
        return customerSalutation;
    }

    public void setCustomerSalutation(String customerSalutation) {
        this.customerSalutation = customerSalutation;
    }

    public String getCustomerName1() {
        return customerName1;
    }

    public void setCustomerName1(String customerName1) {
        this.customerName1 = customerName1;
    }

    public String getCustomerName2() {
        return customerName2;
    }

    public void setCustomerName2(String customerName2) {
        this.customerName2 = customerName2;
    }

    public String getCustomerName3() {
        return customerName3;
    }

    public void setCustomerName3(String customerName3) {
        this.customerName3 = customerName3;
    }

    public String getCustomerCompanyName() {
        return customerCompanyName;
    }

    public void setCustomerCompanyName(String customerCompanyName) {
        this.customerCompanyName = customerCompanyName;
    }

    public String getCustomerMail1() {
        return customerMail1;
    }

    public void setCustomerMail1(String customerMail1) {
        this.customerMail1 = customerMail1;
    }

    @Override
    public String toString() {
        // Keys here are short column-style names. Unlike the difference lists, the output includes
        // the ids and dates.
        return "["
                + "createdt=" + createdAt
                + ", updatedt=" + updatedAt
                + ", objnummer=" + objectNumber
                + ", createben_id=" + createdById
                + ", createben_bez=" + createdByName
                + ", bearbeiter_id=" + editorId
                + ", bearbeiter_bez=" + editorName
                + ", betreff=" + subject
                + ", kat=" + category
                + ", subkat=" + subcategory
                + ", bes=" + description
                + ", prio_id=" + priorityId
                + ", prio_bez=" + priorityName
                + ", prio_farbe=" + priorityColor
                + ", status_id=" + statusId
                + ", status_bez=" + statusName
                + ", status_farbe=" + statusColor
                + ", kunde_id=" + customerId
                + ", kunde_nr=" + customerNumber
                + ", kunde_anrede=" + customerSalutation
                + ", kunde_name1=" + customerName1
                + ", kunde_name2=" + customerName2
                + ", kunde_name3=" + customerName3
                + ", kunde_firmenname=" + customerCompanyName
                + ", kunde_mail1=" + customerMail1
                + "]";
    }
    
    // A null side means the task was created (before == null) or removed (after == null).
    public static List compareTasks(Task before, Task after) {
        // Both arguments null gives an empty list. Rows follow the same field order in all three
        // cases, so creation, change and removal read alike.
        final List DIFFERENCES = new ArrayList();

        if ((before == null) && (after != null)) {
            addNonEmptyFields(DIFFERENCES, after);            
        } else if ((before != null) && (after != null)) {
            addChangedFields(DIFFERENCES, before, after);
        } else if ((before != null) && (after == null)) {
            addRemovedFields(DIFFERENCES, before);
        }

        return DIFFERENCES;
    }

    /**
     * Creation case. Each non-empty text field adds one row, with "" as the old value and the
     * field's text as the new value. Empty fields are skipped, so a new task with only a subject
     * yields a single row. AFTER must not be null.
     */
    public static void addNonEmptyFields(final List DIFFERENCES, final Task AFTER) {        
        if (!AFTER.getObjectNumber().isEmpty()) {
            // "Nummer" is passed as written. Every other label goes through translate.
            addRow(DIFFERENCES, "Nummer", "", AFTER.getObjectNumber());
        }
        if (!AFTER.getCreatedByName().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("ersteller"), "", AFTER.getCreatedByName());
        }
        if (!AFTER.getEditorName().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("Akt. Bearbeiter"), "", AFTER.getEditorName());
        }
        if (!AFTER.getSubject().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("betreff"), "", AFTER.getSubject());
        }
        if (!AFTER.getCategory().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("kategorie"), "", AFTER.getCategory());
        }
        if (!AFTER.getSubcategory().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("subkategorie"), "", AFTER.getSubcategory());
        }
        if (!AFTER.getDescription().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("beschreibung"), "", AFTER.getDescription());
        }
        if (!AFTER.getPriorityName().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("Priorität"), "", AFTER.getPriorityName());
        }
        if (!AFTER.getPriorityColor().isEmpty()) {
            // The color label joins two translated words as translate("farbe") + " (" +
            // translate("Priorität") + ")". This keeps the color row apart from the priority row.
            addRow(DIFFERENCES, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("Priorität") + ")", "", AFTER.getPriorityColor());
        }
        if (!AFTER.getStatusName().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("status"), "", AFTER.getStatusName());
        }
        if (!AFTER.getStatusColor().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("status") + ")", "", AFTER.getStatusColor());
        }
        if (!AFTER.getCustomerNumber().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("kundennummer"), "", AFTER.getCustomerNumber());
        }
        if (!AFTER.getCustomerSalutation().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("anrede"), "", AFTER.getCustomerSalutation());
        }
        if (!AFTER.getCustomerName1().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("name1"), "", AFTER.getCustomerName1());
        }
        if (!AFTER.getCustomerName2().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("name2"), "", AFTER.getCustomerName2());
        }
        if (!AFTER.getCustomerName3().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("name3"), "", AFTER.getCustomerName3());
        }
        if (!AFTER.getCustomerCompanyName().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("firmenname"), "", AFTER.getCustomerCompanyName());
        }
        if (!AFTER.getCustomerMail1().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("E-Mail 1"), "", AFTER.getCustomerMail1());
        }
    }

    /**
     * Change case. A row is added for every text field whose values differ by String.equals, so
     * the test is exact and case-sensitive, and a change from "" to a value counts. Ids are not
     * compared: a new priorityId with the same priorityName adds no row. A null field in BEFORE
     * throws NullPointerException, while a null field in AFTER counts as a change.
     */
    public static void addChangedFields(final List DIFFERENCES, final Task BEFORE, final Task AFTER) {
        if (!BEFORE.getObjectNumber().equals(AFTER.getObjectNumber())) {
            addRow(DIFFERENCES, "Nummer", BEFORE.getObjectNumber(), AFTER.getObjectNumber());
        }
        if (!BEFORE.getCreatedByName().equals(AFTER.getCreatedByName())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("ersteller"), BEFORE.getCreatedByName(), AFTER.getCreatedByName());
        }
        if (!BEFORE.getEditorName().equals(AFTER.getEditorName())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("Akt. Bearbeiter"), BEFORE.getEditorName(), AFTER.getEditorName());
        }
        if (!BEFORE.getSubject().equals(AFTER.getSubject())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("betreff"), BEFORE.getSubject(), AFTER.getSubject());
        }
        if (!BEFORE.getCategory().equals(AFTER.getCategory())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("kategorie"), BEFORE.getCategory(), AFTER.getCategory());
        }
        if (!BEFORE.getSubcategory().equals(AFTER.getSubcategory())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("subkategorie"), BEFORE.getSubcategory(), AFTER.getSubcategory());
        }
        if (!BEFORE.getDescription().equals(AFTER.getDescription())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("beschreibung"), BEFORE.getDescription(), AFTER.getDescription());
        }
        if (!BEFORE.getPriorityName().equals(AFTER.getPriorityName())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("Priorität"), BEFORE.getPriorityName(), AFTER.getPriorityName());
        }
        if (!BEFORE.getPriorityColor().equals(AFTER.getPriorityColor())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("Priorität") + ")", BEFORE.getPriorityColor(), AFTER.getPriorityColor());
        }
        if (!BEFORE.getStatusName().equals(AFTER.getStatusName())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("status"), BEFORE.getStatusName(), AFTER.getStatusName());
        }
        if (!BEFORE.getStatusColor().equals(AFTER.getStatusColor())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("status") + ")", BEFORE.getStatusColor(), AFTER.getStatusColor());
        }
        if (!BEFORE.getCustomerNumber().equals(AFTER.getCustomerNumber())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("kundennummer"), BEFORE.getCustomerNumber(), AFTER.getCustomerNumber());
        }
        if (!BEFORE.getCustomerSalutation().equals(AFTER.getCustomerSalutation())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("anrede"), BEFORE.getCustomerSalutation(), AFTER.getCustomerSalutation());
        }
        if (!BEFORE.getCustomerName1().equals(AFTER.getCustomerName1())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("name1"), BEFORE.getCustomerName1(), AFTER.getCustomerName1());
        }
        if (!BEFORE.getCustomerName2().equals(AFTER.getCustomerName2())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("name2"), BEFORE.getCustomerName2(), AFTER.getCustomerName2());
        }
        if (!BEFORE.getCustomerName3().equals(AFTER.getCustomerName3())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("name3"), BEFORE.getCustomerName3(), AFTER.getCustomerName3());
        }
        if (!BEFORE.getCustomerCompanyName().equals(AFTER.getCustomerCompanyName())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("firmenname"), BEFORE.getCustomerCompanyName(), AFTER.getCustomerCompanyName());
        }
        if (!BEFORE.getCustomerMail1().equals(AFTER.getCustomerMail1())) {
            addRow(DIFFERENCES, AppState.getInstance().translate("E-Mail 1"), BEFORE.getCustomerMail1(), AFTER.getCustomerMail1());
        }
    }

    /**
     * Removal case, the mirror of addNonEmptyFields. Each non-empty old value becomes a row with
     * "" as the new value. BEFORE must not be null.
     */
    public static void addRemovedFields(final List DIFFERENCES, final Task BEFORE) {        
        if (!BEFORE.getObjectNumber().isEmpty()) {
            addRow(DIFFERENCES, "Nummer", BEFORE.getObjectNumber(), "");
        }
        if (!BEFORE.getCreatedByName().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("ersteller"), BEFORE.getCreatedByName(), "");
        }
        if (!BEFORE.getEditorName().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("Akt. Bearbeiter"), BEFORE.getEditorName(), "");
        }
        if (!BEFORE.getSubject().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("betreff"), BEFORE.getSubject(), "");
        }
        if (!BEFORE.getCategory().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("kategorie"), BEFORE.getCategory(), "");
        }
        if (!BEFORE.getSubcategory().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("subkategorie"), BEFORE.getSubcategory(), "");
        }
        if (!BEFORE.getDescription().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("beschreibung"), BEFORE.getDescription(), "");
        }
        if (!BEFORE.getPriorityName().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("Priorität"), BEFORE.getPriorityName(), "");
        }
        if (!BEFORE.getPriorityColor().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("Priorität") + ")", BEFORE.getPriorityColor(), "");
        }
        if (!BEFORE.getStatusName().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("status"), BEFORE.getStatusName(), "");
        }
        if (!BEFORE.getStatusColor().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("status") + ")", BEFORE.getStatusColor(), "");
        }
        if (!BEFORE.getCustomerNumber().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("kundennummer"), BEFORE.getCustomerNumber(), "");
        }
        if (!BEFORE.getCustomerSalutation().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("anrede"), BEFORE.getCustomerSalutation(), "");
        }
        if (!BEFORE.getCustomerName1().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("name1"), BEFORE.getCustomerName1(), "");
        }
        if (!BEFORE.getCustomerName2().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("name2"), BEFORE.getCustomerName2(), "");
        }
        if (!BEFORE.getCustomerName3().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("name3"), BEFORE.getCustomerName3(), "");
        }
        if (!BEFORE.getCustomerCompanyName().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("firmenname"), BEFORE.getCustomerCompanyName(), "");
        }
        if (!BEFORE.getCustomerMail1().isEmpty()) {
            addRow(DIFFERENCES, AppState.getInstance().translate("E-Mail 1"), BEFORE.getCustomerMail1(), "");
        }
    }
    
    @Override
    public DataRow cloneRow() {
        // Copies the index and every field, so compareTasks on this row and its clone yields no
        // rows.
        Task clone = new Task();
        clone.setIndex(getIndex());
        // Dates are mutable and are copied, so changing a date on one row leaves the other alone.
        // Strings are immutable and are shared.
        clone.setCreatedAt(getCreatedAt() == null ? null : (Date) getCreatedAt().clone());
        clone.setUpdatedAt(getUpdatedAt() == null ? null : (Date) getUpdatedAt().clone());
        clone.setObjectNumber(getObjectNumber());
        clone.setCreatedById(getCreatedById());
        clone.setCreatedByName(getCreatedByName());
        clone.setEditorId(getEditorId());
        clone.setEditorName(getEditorName());
        clone.setSubject(getSubject());
        clone.setCategory(getCategory());
        clone.setSubcategory(getSubcategory());
        clone.setDescription(getDescription());
        clone.setPriorityId(getPriorityId());
        clone.setPriorityName(getPriorityName());
        clone.setPriorityColor(getPriorityColor());
        clone.setStatusId(getStatusId());
        clone.setStatusName(getStatusName());
        clone.setStatusColor(getStatusColor());
        clone.setCustomerId(getCustomerId());
        clone.setCustomerNumber(getCustomerNumber());
        clone.setCustomerSalutation(getCustomerSalutation());
        clone.setCustomerName1(getCustomerName1());
        clone.setCustomerName2(getCustomerName2());
        clone.setCustomerName3(getCustomerName3());
        clone.setCustomerCompanyName(getCustomerCompanyName());
        clone.setCustomerMail1(getCustomerMail1());
        return clone;
    }

    /**
     * Delegates to cloneRow instead of Object.clone, so no CloneNotSupportedException arises and
     * the result is the object cloneRow builds. A subclass that does not override cloneRow gets a
     * plain Task.
     */
    @Override
    public Object clone() {
        return cloneRow();
    }
}
