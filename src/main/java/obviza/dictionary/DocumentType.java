/*
 * Holds one document-type dictionary row (name, subject, default flag, template names, account,
 * payment, shipping and layout settings) and turns a pair of such rows into a list of field-level
 * differences for display. diff decides from which argument is null whether the pair is an insert,
 * an update or a delete, and delegates to addInsertions, addChanges or addDeletions. Each helper
 * walks the fields in the same fixed order and appends one entry per reported field through the
 * inherited addRow, with a translated label, an old value and a new value. cloneRow copies every
 * field and the inherited index.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class DocumentType extends DataRow{

    /**
     * Static, so it belongs to the class rather than to each row; each dictionary class declares
     * its own field of this name.
     */
    protected static String dictName = "dict_dokumentenart";
    
    /**
     * Every String field starts as the empty string; the diff helpers call isEmpty and equals
     * directly on the getter results, so a null stored through a setter would make them throw
     * NullPointerException.
     */
    private String name = "";
    private String subject = "";
    /**
     * Primitive flags default to false; the insert and delete helpers list them even when false.
     */
    private boolean isDefault;
    private String textTemplate = "";
    private String mailTemplate = "";
    /**
     * Numeric id, 0 until set. toString and cloneRow carry it, but none of the three diff helpers
     * compares it; they report only the account number and the account name.
     */
    private int accountId;
    private String accountNumber = "";
    private String accountName = "";
    private String description = "";
    private String statusUntil = "";
    private String paymentMethod = "";
    private String bankData = "";
    private String purpose = "";
    private String shippingStatus = "";
    private String shippingType = "";
    private String processor = "";
    private String orderRoute = "";
    private String htmlTemplate = "";
    private String logoName = "";
    private String address = "";
    private String footer = "";
    /**
     * Second flag, handled like isDefault: always listed on insert and delete, and listed on
     * update only when it differs.
     */
    private boolean customColumns;

    public String getName() {
        return name;
    }

    public void setName(String _name) {
        this.name = _name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String _subject) {
        this.subject = _subject;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean _default) {
        this.isDefault = _default;
    }

    public String getTextTemplate() {
        return textTemplate;
    }

    public void setTextTemplate(String _textTemplate) {
        this.textTemplate = _textTemplate;
    }

    public String getMailTemplate() {
        return mailTemplate;
    }

    public void setMailTemplate(String _mailTemplate) {
        this.mailTemplate = _mailTemplate;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int _accountId) {
        this.accountId = _accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String _accountNumber) {
        this.accountNumber = _accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String _accountName) {
        this.accountName = _accountName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _description) {
        this.description = _description;
    }

    public String getStatusUntil() {
        return statusUntil;
    }

    public void setStatusUntil(String _statusUntil) {
        this.statusUntil = _statusUntil;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String _paymentMethod) {
        this.paymentMethod = _paymentMethod;
    }

    public String getBankData() {
        return bankData;
    }

    public void setBankData(String _bankData) {
        this.bankData = _bankData;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String _purpose) {
        this.purpose = _purpose;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(String _shippingStatus) {
        this.shippingStatus = _shippingStatus;
    }

    public String getShippingType() {
        return shippingType;
    }

    public void setShippingType(String _shippingType) {
        this.shippingType = _shippingType;
    }

    public String getProcessor() {
        return processor;
    }

    public void setProcessor(String _processor) {
        this.processor = _processor;
    }

    public String getOrderRoute() {
        return orderRoute;
    }

    public void setOrderRoute(String _orderRoute) {
        this.orderRoute = _orderRoute;
    }

    public String getHtmlTemplate() {
        return htmlTemplate;
    }

    public void setHtmlTemplate(String _htmlTemplate) {
        this.htmlTemplate = _htmlTemplate;
    }

    public String getLogoName() {
        return logoName;
    }

    public void setLogoName(String _logoName) {
        this.logoName = _logoName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String _address) {
        this.address = _address;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String _footer) {
        this.footer = _footer;
    }

    public boolean isCustomColumns() {
        return customColumns;
    }

    public void setCustomColumns(boolean _customColumns) {
        this.customColumns = _customColumns;
    }
    
    @Override
    public String toString() {
        // Lists all twenty-two fields in declaration order as key=value pairs in brackets,
        // including the account id; the inherited index is not printed.
        return "[bez=" + name
                + ", betreff=" + subject
                + ", def=" + isDefault
                + ", txt_bez=" + textTemplate
                + ", mail_bez=" + mailTemplate
                + ", konto_id=" + accountId
                + ", konto_nr=" + accountNumber
                + ", konto_bez=" + accountName
                + ", bes=" + description
                + ", rstatus_bez_bis=" + statusUntil
                + ", zahlm=" + paymentMethod
                + ", bank_bez=" + bankData
                + ", verwz=" + purpose
                + ", v_status=" + shippingStatus
                + ", v_art=" + shippingType
                + ", v_ben=" + processor
                + ", zus_bweg=" + orderRoute
                + ", html_bez=" + htmlTemplate
                + ", logo_name=" + logoName
                + ", a_bez=" + address
                + ", f_bez=" + footer
                + ", spalten_cust=" + customColumns
                + "]";
    }

    /**
     * (null, row) means insert, (row, row) update and (row, null) delete; the else-if chain leaves
     * (null, null) with an empty list. Each call returns a new raw ArrayList that the caller owns.
     */
    public static List diff(DocumentType r1, DocumentType r2) {
        List diff = new ArrayList();

        // row insert
        if (r1 == null && r2 != null) {
            addInsertions(diff, r2);
        } // row update
        else if (r1 != null && r2 != null) {
            addChanges(diff, r1, r2);
        } // row delete
        else if (r1 != null && r2 == null) {
            addDeletions(diff, r1);
        }

        return diff;
    }

    /**
     * Reports a newly added row: the old side is the empty string and the new side the value. A
     * row with only a name and a subject set yields four entries: name, subject, the default flag
     * and the custom-columns flag, because both flags are added unconditionally.
     */
    public static void addInsertions(List diff, DocumentType r2) {

        String empty = "";

        // Each text field is checked for emptiness on its own, so the entries appear in field
        // order with gaps wherever a value was never set.
        if (!r2.getName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("dokumentenart"), empty, r2.getName());
        }
        if (!r2.getSubject().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("betreff"), empty, r2.getSubject());
        }
        // The default flag sits third, matching its place in addChanges and addDeletions. It is
        // always added, even when false, and its old side is null rather than the empty string,
        // which sets it apart from the text entries.
        addRow(diff, AppState.getInstance().translate("standard"), null, r2.isDefault());
        // Template names follow the flag; an empty template name adds no entry.
        if (!r2.getTextTemplate().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("textvorlage"), empty, r2.getTextTemplate());
        }
        if (!r2.getMailTemplate().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("E-Mail Vorlage"), empty, r2.getMailTemplate());
        }
        if (!r2.getAccountNumber().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kontonummer"), empty, r2.getAccountNumber());
        }
        if (!r2.getAccountName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kontobezeichnung"), empty, r2.getAccountName());
        }
        if (!r2.getDescription().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("beschreibung"), empty, r2.getDescription());
        }
        if (!r2.getStatusUntil().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("zu_zahlen_bis"), empty, r2.getStatusUntil());
        }
        if (!r2.getPaymentMethod().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("zahlungsmethode"), empty, r2.getPaymentMethod());
        }
        if (!r2.getBankData().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bankdaten"), empty, r2.getBankData());
        }
        if (!r2.getPurpose().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("verwendungszweck"), empty, r2.getPurpose());
        }
        if (!r2.getShippingStatus().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("versandstatus"), empty, r2.getShippingStatus());
        }
        if (!r2.getShippingType().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("versandart"), empty, r2.getShippingType());
        }
        if (!r2.getProcessor().isEmpty()) {
            // The label joins two translations: if they return A and B, the label is A (B). The
            // same composite label is built in addChanges and addDeletions, so this field shows
            // one label in every kind of diff.
            addRow(diff, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", empty, r2.getProcessor());
        }
        if (!r2.getOrderRoute().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bestellweg"), empty, r2.getOrderRoute());
        }
        if (!r2.getHtmlTemplate().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("HTML-Vorlage"), empty, r2.getHtmlTemplate());
        }
        if (!r2.getLogoName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("logo"), empty, r2.getLogoName());
        }
        if (!r2.getAddress().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("adresse"), empty, r2.getAddress());
        }
        if (!r2.getFooter().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("Fußzeile"), empty, r2.getFooter());
        }
        // Closes the list with the custom-columns flag, always added with a null old value.
        addRow(diff, AppState.getInstance().translate("benutzer-spalten"), null, r2.isCustomColumns());
    }

    /**
     * Reports only fields that differ, in the same order as addInsertions. Both rows must be
     * non-null, which diff guarantees before calling.
     */
    public static void addChanges(List diff, DocumentType r1, DocumentType r2) {

        // Text uses equals, so it is case- and whitespace-sensitive: a subject changed from
        // "Invoice" to "Invoice " produces an entry.
        if (!r1.getName().equals(r2.getName())) {
            addRow(diff, AppState.getInstance().translate("dokumentenart"), r1.getName(), r2.getName());
        }
        if (!r1.getSubject().equals(r2.getSubject())) {
            addRow(diff, AppState.getInstance().translate("betreff"), r1.getSubject(), r2.getSubject());
        }
        // Booleans compare with != and are passed as boolean values on both sides, unlike the null
        // placeholder the insert and delete helpers use.
        if (r1.isDefault() != r2.isDefault()) {
            addRow(diff, AppState.getInstance().translate("standard"), r1.isDefault(), r2.isDefault());
        }
        if (!r1.getTextTemplate().equals(r2.getTextTemplate())) {
            addRow(diff, AppState.getInstance().translate("textvorlage"), r1.getTextTemplate(), r2.getTextTemplate());
        }
        if (!r1.getMailTemplate().equals(r2.getMailTemplate())) {
            addRow(diff, AppState.getInstance().translate("E-Mail Vorlage"), r1.getMailTemplate(), r2.getMailTemplate());
        }
        if (!r1.getAccountNumber().equals(r2.getAccountNumber())) {
            addRow(diff, AppState.getInstance().translate("kontonummer"), r1.getAccountNumber(), r2.getAccountNumber());
        }
        if (!r1.getAccountName().equals(r2.getAccountName())) {
            addRow(diff, AppState.getInstance().translate("kontobezeichnung"), r1.getAccountName(), r2.getAccountName());
        }
        if (!r1.getDescription().equals(r2.getDescription())) {
            addRow(diff, AppState.getInstance().translate("beschreibung"), r1.getDescription(), r2.getDescription());
        }
        if (!r1.getStatusUntil().equals(r2.getStatusUntil())) {
            addRow(diff, AppState.getInstance().translate("zu_zahlen_bis"), r1.getStatusUntil(), r2.getStatusUntil());
        }
        if (!r1.getPaymentMethod().equals(r2.getPaymentMethod())) {
            addRow(diff, AppState.getInstance().translate("zahlungsmethode"), r1.getPaymentMethod(), r2.getPaymentMethod());
        }
        if (!r1.getBankData().equals(r2.getBankData())) {
            addRow(diff, AppState.getInstance().translate("bankdaten"), r1.getBankData(), r2.getBankData());
        }
        if (!r1.getPurpose().equals(r2.getPurpose())) {
            addRow(diff, AppState.getInstance().translate("verwendungszweck"), r1.getPurpose(), r2.getPurpose());
        }
        if (!r1.getShippingStatus().equals(r2.getShippingStatus())) {
            addRow(diff, AppState.getInstance().translate("versandstatus"), r1.getShippingStatus(), r2.getShippingStatus());
        }
        if (!r1.getShippingType().equals(r2.getShippingType())) {
            addRow(diff, AppState.getInstance().translate("versandart"), r1.getShippingType(), r2.getShippingType());
        }
        if (!r1.getProcessor().equals(r2.getProcessor())) {
            // Same composite label as in addInsertions; both translations are looked up again on
            // every call.
            addRow(diff, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", r1.getProcessor(), r2.getProcessor());
        }
        if (!r1.getOrderRoute().equals(r2.getOrderRoute())) {
            addRow(diff, AppState.getInstance().translate("bestellweg"), r1.getOrderRoute(), r2.getOrderRoute());
        }
        if (!r1.getHtmlTemplate().equals(r2.getHtmlTemplate())) {
            addRow(diff, AppState.getInstance().translate("HTML-Vorlage"), r1.getHtmlTemplate(), r2.getHtmlTemplate());
        }
        if (!r1.getLogoName().equals(r2.getLogoName())) {
            addRow(diff, AppState.getInstance().translate("logo"), r1.getLogoName(), r2.getLogoName());
        }
        if (!r1.getAddress().equals(r2.getAddress())) {
            addRow(diff, AppState.getInstance().translate("adresse"), r1.getAddress(), r2.getAddress());
        }
        if (!r1.getFooter().equals(r2.getFooter())) {
            addRow(diff, AppState.getInstance().translate("Fußzeile"), r1.getFooter(), r2.getFooter());
        }
        // If no field differs, nothing is added and diff returns an empty list, for example when a
        // row is compared with its own cloneRow result.
        if (r1.isCustomColumns() != r2.isCustomColumns()) {
            addRow(diff, AppState.getInstance().translate("benutzer-spalten"), r1.isCustomColumns(), r2.isCustomColumns());
        }
    }

    /**
     * Mirror of addInsertions for a removed row: the old side is the value, the new side the empty
     * string, and empty text fields are skipped.
     */
    public static void addDeletions(List diff, DocumentType r1) {

        String empty = "";

        if (!r1.getName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("dokumentenart"), r1.getName(), empty);
        }
        if (!r1.getSubject().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("betreff"), r1.getSubject(), empty);
        }
        // Always added in third place, with the value on the old side and null on the new side.
        addRow(diff, AppState.getInstance().translate("standard"), r1.isDefault(), null);
        if (!r1.getTextTemplate().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("textvorlage"), r1.getTextTemplate(), empty);
        }
        if (!r1.getMailTemplate().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("E-Mail Vorlage"), r1.getMailTemplate(), empty);
        }
        if (!r1.getAccountNumber().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kontonummer"), r1.getAccountNumber(), empty);
        }
        if (!r1.getAccountName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kontobezeichnung"), r1.getAccountName(), empty);
        }
        if (!r1.getDescription().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("beschreibung"), r1.getDescription(), empty);
        }
        if (!r1.getStatusUntil().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("zu_zahlen_bis"), r1.getStatusUntil(), empty);
        }
        if (!r1.getPaymentMethod().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("zahlungsmethode"), r1.getPaymentMethod(), empty);
        }
        if (!r1.getBankData().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bankdaten"), r1.getBankData(), empty);
        }
        if (!r1.getPurpose().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("verwendungszweck"), r1.getPurpose(), empty);
        }
        if (!r1.getShippingStatus().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("versandstatus"), r1.getShippingStatus(), empty);
        }
        if (!r1.getShippingType().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("versandart"), r1.getShippingType(), empty);
        }
        if (!r1.getProcessor().isEmpty()) {
            // Same composite label built from two translations as in the other two helpers.
            addRow(diff, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", r1.getProcessor(), empty);
        }
        if (!r1.getOrderRoute().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bestellweg"), r1.getOrderRoute(), empty);
        }
        if (!r1.getHtmlTemplate().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("HTML-Vorlage"), r1.getHtmlTemplate(), empty);
        }
        if (!r1.getLogoName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("logo"), r1.getLogoName(), empty);
        }
        if (!r1.getAddress().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("adresse"), r1.getAddress(), empty);
        }
        if (!r1.getFooter().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("Fußzeile"), r1.getFooter(), empty);
        }
        // Final entry, always present: the custom-columns flag with a null new value.
        addRow(diff, AppState.getInstance().translate("benutzer-spalten"), r1.isCustomColumns(), null);
    }
    
    /***********/
    /* Utility */
    /***********/
    @Override
    public DataRow cloneRow() {
        // Builds a fresh row and copies all twenty-two fields through the setters; the String
        // fields can be shared because strings are immutable.
        DocumentType clone = new DocumentType();
        // The inherited index is copied too, so source and clone report the same getIndex value.
        clone.setIndex(this.getIndex());
        clone.setName(this.getName());
        clone.setSubject(this.getSubject());
        clone.setDefault(this.isDefault());
        clone.setTextTemplate(this.getTextTemplate());
        clone.setMailTemplate(this.getMailTemplate());
        clone.setAccountId(this.getAccountId());
        clone.setAccountNumber(this.getAccountNumber());
        clone.setAccountName(this.getAccountName());
        clone.setDescription(this.getDescription());
        clone.setStatusUntil(this.getStatusUntil());
        clone.setPaymentMethod(this.getPaymentMethod());
        clone.setBankData(this.getBankData());
        clone.setPurpose(this.getPurpose());
        clone.setShippingStatus(this.getShippingStatus());
        clone.setShippingType(this.getShippingType());
        clone.setProcessor(this.getProcessor());
        clone.setOrderRoute(this.getOrderRoute());
        clone.setHtmlTemplate(this.getHtmlTemplate());
        clone.setLogoName(this.getLogoName());
        clone.setAddress(this.getAddress());
        clone.setFooter(this.getFooter());
        clone.setCustomColumns(this.isCustomColumns());
        return clone;
    }
    
    @Override
    public Object clone() {
        // Returns cloneRow's result without calling super.clone, so no CloneNotSupportedException
        // can arise here; callers must cast the Object back.
        return this.cloneRow();
    }
}
