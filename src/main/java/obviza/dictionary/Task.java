/*
 * Holds one task and builds change lists between two versions of it. The task has a creator and an
 * editor, each as id and name, a subject, category, subcategory and description, and a priority
 * and a status, each as id, name and colour. It also holds customer details: an id, number,
 * salutation, three names, company name and first mail address. compareTasks picks the creation,
 * change or removal helper from which argument is null. Each helper walks the eighteen text fields
 * in one fixed order and passes a label, an old value and a new value to the inherited addRow. The
 * int ids and the two dates never appear in a diff. cloneRow copies every field, ids and dates
 * included.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class Task extends DataRow {
    /**
     * Hides the TYPE_NAME of other classes rather than overriding it, so code must read it through
     * this class to get this value.
     */
    protected static String TYPE_NAME = "aufgabe";
    
    /**
     * Mutable Date objects stored by reference; the diff helpers ignore both dates, and only
     * cloneRow and toString read them directly.
     */
    private Date createdAt;
    private Date updatedAt;
    private String objectNumber = "";
    /**
     * The int ids start at 0 and have no empty state. The diff helpers use only the names beside
     * them, so an id change with an unchanged name produces no row.
     */
    private int createdById;
    /**
     * Text fields start as "" because the diff helpers call isEmpty and equals on them without
     * null checks; setting null makes those calls throw.
     */
    private String createdByName = "";
    private int editorId;
    private String editorName = "";
    private String subject = "";
    private String category = "";
    private String subcategory = "";
    private String description = "";
    /**
     * Priority is kept as an id, a name and a colour string. The name and the colour each get
     * their own diff row, and the id gets none.
     */
    private int priorityId;
    private String priorityName = "";
    private String priorityColor = "";
    private int statusId;
    private String statusName = "";
    private String statusColor = "";
    /**
     * customerId is also left out of every diff, while each customer text field below is reported
     * on its own row.
     */
    private int customerId;
    private String customerNumber = "";
    private String customerSalutation = "";
    private String customerName1 = "";
    private String customerName2 = "";
    private String customerName3 = "";
    private String customerCompanyName = "";
    private String customerMail1 = "";
    
    /**
     * Builds a new Timestamp from the millisecond value on each call, so callers get their own
     * object; a null createdAt gives null.
     */
    public java.sql.Timestamp getCreatedAtTimestamp() {
        return createdAt == null ? null : new java.sql.Timestamp(createdAt.getTime());
    }
    
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
    
    /**
     * Same conversion for updatedAt: null stays null, and otherwise a fresh Timestamp is made from
     * its milliseconds.
     */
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
        // Unlike the diff helpers, this string includes the int ids and both dates; an unset Date
        // prints as "null" and an empty text field as nothing after "=".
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
        // Fresh raw List on each call. With both arguments null no branch runs and the list is
        // returned empty. Example: compareTasks(null, t) gives exactly the rows addNonEmptyFields
        // builds for t.
        final List diff = new ArrayList();

        if ((before == null) && (after != null)) {
            addNonEmptyFields(diff, after);            
        } else if ((before != null) && (after != null)) {
            addChangedFields(diff, before, after);
        } else if ((before != null) && (after == null)) {
            addRemovedFields(diff, before);
        }

        return diff;
    }

    /**
     * Creation case. Each non-empty text field adds one row, with "" as the old value and the
     * field's text as the new value. Empty fields are skipped, so a new task with only a subject
     * yields a single row. after must not be null.
     */
    public static void addNonEmptyFields(final List diff, final Task after) {        
        // A new task yields between zero and eighteen rows, one for each non-empty text field, in
        // the order of the checks below.
        if (!after.getObjectNumber().isEmpty()) {
            // The number label is a literal and does not go through translate like the other
            // labels.
            addRow(diff, "Nummer", "", after.getObjectNumber());
        }
        if (!after.getCreatedByName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("ersteller"), "", after.getCreatedByName());
        }
        if (!after.getEditorName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("Akt. Bearbeiter"), "", after.getEditorName());
        }
        if (!after.getSubject().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("betreff"), "", after.getSubject());
        }
        if (!after.getCategory().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kategorie"), "", after.getCategory());
        }
        if (!after.getSubcategory().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("subkategorie"), "", after.getSubcategory());
        }
        if (!after.getDescription().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("beschreibung"), "", after.getDescription());
        }
        if (!after.getPriorityName().isEmpty()) {
            // Example: a new task with priority name "A" and an empty priority colour gets one
            // priority row but no colour row, since each is checked separately.
            addRow(diff, AppState.getInstance().translate("Priorität"), "", after.getPriorityName());
        }
        if (!after.getPriorityColor().isEmpty()) {
            // The colour label is built from two translate calls as colour label, a space, and the
            // priority label in parentheses. If translate returned X and Y, the label would read
            // "X (Y)", which keeps the priority colour row apart from the status colour row.
            addRow(diff, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("Priorität") + ")", "", after.getPriorityColor());
        }
        if (!after.getStatusName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("status"), "", after.getStatusName());
        }
        if (!after.getStatusColor().isEmpty()) {
            // Built the same way as the priority colour label, with the status label in
            // parentheses.
            addRow(diff, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("status") + ")", "", after.getStatusColor());
        }
        if (!after.getCustomerNumber().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kundennummer"), "", after.getCustomerNumber());
        }
        if (!after.getCustomerSalutation().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("anrede"), "", after.getCustomerSalutation());
        }
        if (!after.getCustomerName1().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("name1"), "", after.getCustomerName1());
        }
        if (!after.getCustomerName2().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("name2"), "", after.getCustomerName2());
        }
        if (!after.getCustomerName3().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("name3"), "", after.getCustomerName3());
        }
        if (!after.getCustomerCompanyName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("firmenname"), "", after.getCustomerCompanyName());
        }
        if (!after.getCustomerMail1().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("E-Mail 1"), "", after.getCustomerMail1());
        }
    }

    /**
     * Change case. A row is added for every text field whose values differ by String.equals, so
     * the test is exact and case-sensitive, and a change from "" to a value counts. Ids are not
     * compared: a new priorityId with the same priorityName adds no row. A null field in before
     * throws NullPointerException, while a null field in after counts as a change.
     */
    public static void addChangedFields(final List diff, final Task before, final Task after) {
        // Rows follow the same fixed field order as the creation case. Example: before has status
        // name "A" and after has "B", with every other text field equal; the result is one row
        // labelled through translate("status") with "A" and "B".
        if (!before.getObjectNumber().equals(after.getObjectNumber())) {
            addRow(diff, "Nummer", before.getObjectNumber(), after.getObjectNumber());
        }
        // Only the creator's name is compared; a different createdById with the same createdByName
        // adds no row.
        if (!before.getCreatedByName().equals(after.getCreatedByName())) {
            addRow(diff, AppState.getInstance().translate("ersteller"), before.getCreatedByName(), after.getCreatedByName());
        }
        if (!before.getEditorName().equals(after.getEditorName())) {
            addRow(diff, AppState.getInstance().translate("Akt. Bearbeiter"), before.getEditorName(), after.getEditorName());
        }
        if (!before.getSubject().equals(after.getSubject())) {
            addRow(diff, AppState.getInstance().translate("betreff"), before.getSubject(), after.getSubject());
        }
        if (!before.getCategory().equals(after.getCategory())) {
            addRow(diff, AppState.getInstance().translate("kategorie"), before.getCategory(), after.getCategory());
        }
        if (!before.getSubcategory().equals(after.getSubcategory())) {
            addRow(diff, AppState.getInstance().translate("subkategorie"), before.getSubcategory(), after.getSubcategory());
        }
        if (!before.getDescription().equals(after.getDescription())) {
            addRow(diff, AppState.getInstance().translate("beschreibung"), before.getDescription(), after.getDescription());
        }
        if (!before.getPriorityName().equals(after.getPriorityName())) {
            addRow(diff, AppState.getInstance().translate("Priorität"), before.getPriorityName(), after.getPriorityName());
        }
        if (!before.getPriorityColor().equals(after.getPriorityColor())) {
            // Colours are compared as plain text with exact equals, like every other field here.
            addRow(diff, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("Priorität") + ")", before.getPriorityColor(), after.getPriorityColor());
        }
        if (!before.getStatusName().equals(after.getStatusName())) {
            addRow(diff, AppState.getInstance().translate("status"), before.getStatusName(), after.getStatusName());
        }
        if (!before.getStatusColor().equals(after.getStatusColor())) {
            addRow(diff, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("status") + ")", before.getStatusColor(), after.getStatusColor());
        }
        // Customer changes are judged by these text fields alone; customerId is never checked, so
        // a swap of customers with identical text produces no rows.
        if (!before.getCustomerNumber().equals(after.getCustomerNumber())) {
            addRow(diff, AppState.getInstance().translate("kundennummer"), before.getCustomerNumber(), after.getCustomerNumber());
        }
        if (!before.getCustomerSalutation().equals(after.getCustomerSalutation())) {
            addRow(diff, AppState.getInstance().translate("anrede"), before.getCustomerSalutation(), after.getCustomerSalutation());
        }
        if (!before.getCustomerName1().equals(after.getCustomerName1())) {
            addRow(diff, AppState.getInstance().translate("name1"), before.getCustomerName1(), after.getCustomerName1());
        }
        if (!before.getCustomerName2().equals(after.getCustomerName2())) {
            addRow(diff, AppState.getInstance().translate("name2"), before.getCustomerName2(), after.getCustomerName2());
        }
        if (!before.getCustomerName3().equals(after.getCustomerName3())) {
            addRow(diff, AppState.getInstance().translate("name3"), before.getCustomerName3(), after.getCustomerName3());
        }
        if (!before.getCustomerCompanyName().equals(after.getCustomerCompanyName())) {
            addRow(diff, AppState.getInstance().translate("firmenname"), before.getCustomerCompanyName(), after.getCustomerCompanyName());
        }
        if (!before.getCustomerMail1().equals(after.getCustomerMail1())) {
            addRow(diff, AppState.getInstance().translate("E-Mail 1"), before.getCustomerMail1(), after.getCustomerMail1());
        }
    }

    /**
     * Removal case, the mirror of addNonEmptyFields. Each non-empty old value becomes a row with
     * "" as the new value. before must not be null.
     */
    public static void addRemovedFields(final List diff, final Task before) {        
        // Uses the same labels and field order as addNonEmptyFields, so a removal yields between
        // zero and eighteen rows, with old and new values swapped.
        if (!before.getObjectNumber().isEmpty()) {
            addRow(diff, "Nummer", before.getObjectNumber(), "");
        }
        if (!before.getCreatedByName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("ersteller"), before.getCreatedByName(), "");
        }
        if (!before.getEditorName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("Akt. Bearbeiter"), before.getEditorName(), "");
        }
        if (!before.getSubject().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("betreff"), before.getSubject(), "");
        }
        if (!before.getCategory().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kategorie"), before.getCategory(), "");
        }
        if (!before.getSubcategory().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("subkategorie"), before.getSubcategory(), "");
        }
        if (!before.getDescription().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("beschreibung"), before.getDescription(), "");
        }
        if (!before.getPriorityName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("Priorität"), before.getPriorityName(), "");
        }
        if (!before.getPriorityColor().isEmpty()) {
            // Same two-part label as in the creation case, so the removed priority colour row
            // matches the row added at creation.
            addRow(diff, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("Priorität") + ")", before.getPriorityColor(), "");
        }
        if (!before.getStatusName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("status"), before.getStatusName(), "");
        }
        if (!before.getStatusColor().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("farbe") + " (" + AppState.getInstance().translate("status") + ")", before.getStatusColor(), "");
        }
        if (!before.getCustomerNumber().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kundennummer"), before.getCustomerNumber(), "");
        }
        if (!before.getCustomerSalutation().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("anrede"), before.getCustomerSalutation(), "");
        }
        if (!before.getCustomerName1().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("name1"), before.getCustomerName1(), "");
        }
        if (!before.getCustomerName2().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("name2"), before.getCustomerName2(), "");
        }
        if (!before.getCustomerName3().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("name3"), before.getCustomerName3(), "");
        }
        if (!before.getCustomerCompanyName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("firmenname"), before.getCustomerCompanyName(), "");
        }
        if (!before.getCustomerMail1().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("E-Mail 1"), before.getCustomerMail1(), "");
        }
    }
    
    @Override
    public DataRow cloneRow() {
        // Each field is copied through its setter. Strings are shared, which is harmless since
        // String is immutable, and ints are copied by value.
        Task clone = new Task();
        // The index comes from the inherited getIndex, so the clone keeps the same index as the
        // original.
        clone.setIndex(getIndex());
        // Each Date is copied with Date.clone so later changes to the clone's dates do not reach
        // the original; null dates stay null.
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

    @Override
    public Object clone() {
        // Delegates to cloneRow rather than Object.clone, so no CloneNotSupportedException can
        // arise and the copy has its own Date objects.
        return cloneRow();
    }
}
